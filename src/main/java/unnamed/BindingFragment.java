/*
 * Fragment base that holds a data binding of type T and a presenter of type P, which subclasses
 * assign in onCreateView.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class BindingFragment<T, P> extends Fragment {
  protected T binding;
  protected P viewModel;
}
