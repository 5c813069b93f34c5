/*
 * Abstract binding base for a report list row that holds the report, its int state and a click
 * router as bindable fields.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.nordavel.realest.model.Report;

public abstract class ReportItemBaseBinding extends ViewDataBinding {
  /**
   * The state is kept apart from the report, so it can override the report's own status text.
   */
  @Bindable
    protected int mState;
  @Bindable
    protected ItemClickRouter mReportHandler;
  @Bindable
    protected Report mReport;

  protected ReportItemBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
