/*
 * Keeps a layout binding and delays work on its root view until shortly after the splash time
 * recorded by the host activity, which must be a BaseActivity or the cast fails.
 */
package unnamed;

import android.databinding.ViewDataBinding;

public class BindingHolder<T extends ViewDataBinding> {
    protected T binding;

    public void postAfterSplash(Runnable runnable) {
        long now = System.currentTimeMillis();
        long splashTime = ((BaseActivity)binding.getRoot().getContext()).getSplashTime();
        // With no splash time recorded (zero or less), the runnable is dropped rather than run.
        if (splashTime > 0) {
            long delta = now - splashTime;
            // Example: a delta of 400 ms posts the runnable with a delay of 600 ms.
            if (delta < 1500) {
                binding.getRoot().postDelayed(runnable, 1000 - delta);
            } else {
                binding.getRoot().post(runnable);
            }
        }
    }

    public T getBinding() {
        return binding;
    }
}
