/*
 * Runs the login screen's actions. The login button is enabled only while both fields hold text,
 * and the fields are checked again on submit. The credentials are sent with the device's push
 * registration ID through UserApi. On success a runnable that stores the user and password through
 * AppUtils is handed to the callback adapter. The other two actions open ForgetPassActivity, one
 * of them with a custom title.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.jpush.android.api.JPushInterface;

import com.nordavel.realest.R;
import com.nordavel.realest.activity.me.ForgetPassActivity;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.user.UserApi;
import com.nordavel.realest.model.User;

public class LoginPresenter extends BindingHolder<LoginBinding> {
    public LoginPresenter(LoginBinding binding) {
        this.binding = binding;
    }

    /**
     * Each watcher checks its own field plus the other one, so the button follows both whichever
     * changes; with username "a" and an empty password it stays disabled.
     */
    public void bindTextWatchers() {
        binding.usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.loginText.setEnabled(!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(binding.passwordEdit.getText()));
            }
        });
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.loginText.setEnabled(!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(binding.usernameEdit.getText()));
            }
        });
    }

    public void openForgetPass() {
        Intent intent=new Intent(binding.getRoot().getContext(), ForgetPassActivity.class);
        binding.getRoot().getContext().startActivity(intent);
    }

    public void openActivateAccount() {
        // Same screen as openForgetPass, given the activate-account title through the "title"
        // extra.
        Intent intent=new Intent(binding.getRoot().getContext(), ForgetPassActivity.class);
        intent.putExtra("title",binding.getRoot().getContext().getResources().getString(R.string.activate_account));
        binding.getRoot().getContext().startActivity(intent);
    }

    public void login() {
        final String username=binding.usernameEdit.getText().toString();
        final String password=binding.passwordEdit.getText().toString();
        // TextUtils.isEmpty checks only length, so a field holding just spaces passes.
        if (TextUtils.isEmpty(username)){
            ToastUtils.showToast("用户名不能为空");
            return;
        }else if (TextUtils.isEmpty(password)){
            ToastUtils.showToast("密码不能为空");
            return;
        }
        ((BaseActivity)binding.getRoot().getContext()).showLoading();

        // The root's context must be a BaseActivity, whose loading indicator is shown before the
        // request goes out.
        new UserApi().login(username,password, JPushInterface.getRegistrationID(binding.getRoot().getContext()),new ApiCallbackAdapter(this){
            @Override
            public void on_success(Object resp) {
                handleLogin((User)resp);
            }

            public void handleLogin(final User user){
                // The runnable is set before super.on_success so the adapter already holds it when
                // success is handled; the password saved is the captured field text, not part of
                // the response.
                set_runnable(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.saveLoginUser((BaseActivity)binding.getRoot().getContext(),user,password);
                    }
                });
                super.on_success(user);
            }
        });
    }
}
