/*
 * Gives every screen a shared touch-blocking loading overlay and a progress dialog that is built
 * on first use. onCreate builds the overlay hidden, initViews attaches it over the content once
 * the subclass has set its layout, and showLoading and hideLoading only toggle its visibility.
 * dismissLoading clears both the overlay and the dialog.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordavel.realest.R;

/**
 * Base of the app's screens. Subclasses set binding and presenter in onCreate; initTitle and
 * initViews run after that (onPostCreate), so they see the fields the subclass has set.
 */
public class BaseActivity<B extends ViewDataBinding, P> extends AppCompatActivity {
    protected B binding;
    protected P presenter;
    protected TextView titleView;
    protected View loadingView;
    private android.app.ProgressDialog progressDialog;
    private boolean loadingCancelable;
    private long splashTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded once when onCreate starts and never updated, so it marks when this screen
        // began.
        splashTime = System.currentTimeMillis();
        // a full-screen overlay with a spinner; it swallows touches while shown
        FrameLayout overlay = new FrameLayout(this);
        overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlay.setClickable(true);
        overlay.setVisibility(View.GONE);
        loadingView = overlay;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initTitle();
        initViews();
    }

    public void initTitle() {
        // titleView is null when the layout has no tv_title view. A subclass that overrides this
        // must keep the lookup or set titleView itself.
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    public void initViews() {
        // Added last so the overlay sits above the content. An override that skips super never
        // attaches it, and showLoading then changes a view that is not on screen.
        addContentView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public long getSplashTime() {
        return splashTime;
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        // The flag only decides what back does while the overlay is visible; showLoading() with no
        // argument makes it cancelable.
        loadingCancelable = cancelable;
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void dismissLoading() {
        hideLoading();
        dismissProgress();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new android.app.ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after showLoading(false), back goes on to super with the overlay still up.
        // After showLoading(), the first back only hides the overlay.
        if (loadingCancelable && loadingView.getVisibility() == View.VISIBLE) {
            hideLoading();
            return;
        }
        super.onBackPressed();
    }
}
