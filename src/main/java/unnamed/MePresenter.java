/*
 * Handles a user screen's actions, most of which open another activity from the root view's
 * context. Actions that depend on the account first check RealestateApp.instance.currentUser and
 * send a signed-out user to login. An avatar change is passed back to the caller's Handler rather
 * than done here. Logout runs only after a confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.me.AboutActivity;
import com.nordavel.realest.activity.me.CollectionActivity;
import com.nordavel.realest.activity.me.ForgetPassActivity;
import com.nordavel.realest.activity.me.LoginActivity;
import com.nordavel.realest.activity.me.NoticeActivity;
import com.nordavel.realest.activity.me.StatsActivity;

public class MePresenter extends BindingHolder<MineFragmentBaseBinding> {

    private Handler handler;

    /**
     * The handler belongs to the caller. changeAvatarOrLogin sends it an empty message with what
     * == 3.
     */
    public MePresenter(MineFragmentBaseBinding binding, Handler handler) {
        this.binding = binding;
        this.handler = handler;
    }

    /**
     * Does nothing when a user is already signed in.
     */
    public void openLoginIfNeeded() {
        if(RealestateApp.instance.currentUser == null) {
            Intent intent = new Intent(binding.getRoot().getContext(), LoginActivity.class);
            binding.getRoot().getContext().startActivity(intent);
        }
    }

    public void changeAvatarOrLogin() {
        if(RealestateApp.instance.currentUser != null) {
            // Only the code 3 is sent; the Handler's owner decides what it does.
            handler.sendEmptyMessage(3);
        } else {
            Intent intent = new Intent(binding.getRoot().getContext(), LoginActivity.class);
            binding.getRoot().getContext().startActivity(intent);
        }
    }

    public void openForgetPassword() {
        Intent intent = new Intent(binding.getRoot().getContext(), ForgetPassActivity.class);
        binding.getRoot().getContext().startActivity(intent);
    }

    public void openCollection() {
        Intent intent = new Intent(binding.getRoot().getContext(), CollectionActivity.class);
        binding.getRoot().getContext().startActivity(intent);
    }

    public void openAbout() {
        Intent intent = new Intent(binding.getRoot().getContext(), AboutActivity.class);
        binding.getRoot().getContext().startActivity(intent);
    }

    public void openNotice() {
        Intent intent = new Intent(binding.getRoot().getContext(), NoticeActivity.class);
        binding.getRoot().getContext().startActivity(intent);
    }

    public void openStats() {
        Intent intent = new Intent(binding.getRoot().getContext(), StatsActivity.class);
        binding.getRoot().getContext().startActivity(intent);
    }

    public void confirmLogout() {
        // The root's context must be a HomeActivity, both for the dialog and for the logout;
        // logout runs only from the dialog's click listener.
        AppUtils.showConfirmDialog((HomeActivity) binding.getRoot().getContext(), R.string.logout, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.logout((HomeActivity) binding.getRoot().getContext());
            }
        });
    }
}
