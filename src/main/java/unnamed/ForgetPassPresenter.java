/*
 * Runs the phone, code and password form. bindInputs installs text watchers that enable the
 * send-code and submit buttons only when their fields allow it. sendCode requests an SMS code and
 * starts a 60-second countdown, and submit sends the four field values to either reset or
 * initial_login. countDownTimer is the state shared by the watchers, the countdown callbacks and
 * resetSendCodeButton: while it is non-null, the send-code button stays disabled. Call bindInputs
 * before the user types, and call release when the owner is torn down so that a running countdown
 * stops updating the binding.
 */
package unnamed;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.user.UserApi;
import com.nordavel.realest.model.User;

/**
 * Drives a form with phone, code, password and confirmation fields. It serves both password reset
 * and first login, depending on the phone given to bindInputs.
 */
public class ForgetPassPresenter extends BindingHolder<PasswordFormBindingBase> {

    /**
     * Set only by bindInputs. submit reads it to choose between reset and initial_login.
     */
    private String phone;
    /**
     * Non-null from the moment a countdown starts until resetSendCodeButton clears it. release
     * cancels the timer but leaves the field set.
     */
    private CountDownTimer countDownTimer;

    /**
     * binding is the field inherited from BindingHolder. The watchers and phone stay unset until
     * bindInputs is called.
     */
    public ForgetPassPresenter(PasswordFormBindingBase binding) {
        this.binding = binding;
    }


    /**
     * Each call adds four more watchers to the same fields, so call it once per binding.
     */
    public void bindInputs(String phone) {
        // phone only picks the path in submit. The values sent are read from the fields.
        this.phone = phone;
        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // tvSendCode is enabled only when the phone field is non-empty and no countdown is
                // running.
                binding.tvSendCode.setEnabled((!TextUtils.isEmpty(s) && countDownTimer == null));
                // tvSubmit is enabled only when all four fields are non-empty. Each watcher
                // below repeats the same check, using its own field as s.
                binding.tvSubmit.setEnabled((!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(binding.editCode.getText()) &&
                        !TextUtils.isEmpty(binding.editPass.getText()) &&
                        !TextUtils.isEmpty(binding.editConfirmPass.getText())));
            }
        });

        binding.editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same four-field check as in the phone watcher, with the code field as s. Only
                // the phone watcher touches tvSendCode.
                binding.tvSubmit.setEnabled((!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(binding.editPhone.getText()) &&
                        !TextUtils.isEmpty(binding.editPass.getText()) &&
                        !TextUtils.isEmpty(binding.editConfirmPass.getText())));
            }
        });

        binding.editPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvSubmit.setEnabled((!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(binding.editPhone.getText()) &&
                        !TextUtils.isEmpty(binding.editCode.getText()) &&
                        !TextUtils.isEmpty(binding.editConfirmPass.getText())));
            }
        });

        binding.editConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvSubmit.setEnabled((!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(binding.editPhone.getText()) &&
                        !TextUtils.isEmpty(binding.editPass.getText()) &&
                        !TextUtils.isEmpty(binding.editCode.getText())));
            }
        });
    }

    /**
     * Shows the progress dialog, then requests a code for the number now in the phone field.
     * Success starts the countdown. On failure or exception, resetSendCodeButton rebuilds the
     * button state from the phone field.
     */
    public void sendCode() {
        // The number is read when the request is made, not when the code arrives.
        final String phoneNumber = binding.editPhone.getText().toString();

        ((BaseActivity)binding.getRoot().getContext()).showProgress();
        new UserApi().get_code(phoneNumber, new ApiCallbackAdapter(this) {
            @Override
            public void on_success(Object data) {
                // The adapter hands back an untyped object. For get_code it is treated as Void and
                // never read.
                onCodeSent((Void) data);
            }

            public void onCodeSent(Void result) {
                // The UI work is given to set_runnable before super.on_success(result) runs. Every
                // success path in this class keeps that order.
                set_runnable(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)binding.getRoot().getContext()).dismissProgress();
                        // A 60-second countdown that ticks each second. Integer division shows
                        // whole seconds, so 59999 ms reads "59s".
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                binding.tvSendCode.setText(String.format("%ds", millisUntilFinished / 1000));
                                // The button stays disabled for the whole countdown.
                                binding.tvSendCode.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                binding.tvSendCode.setText("发送验证码");
                                // Cancels and clears the timer, so the phone watcher can enable
                                // the button again.
                                resetSendCodeButton();
                            }
                        };
                        // From here on countDownTimer is non-null, so the phone watcher keeps
                        // tvSendCode disabled even if the user edits the number.
                        countDownTimer.start();
                    }
                });
                super.on_success(result);

            }

            @Override
            public void on_fail(int error_code, String message) {
                super.on_fail(error_code, message);
                // No countdown has started on failure. Only the button's enabled state is
                // recomputed.
                resetSendCodeButton();
            }

            @Override
            public void on_exception(String msg) {
                super.on_exception(msg);
                resetSendCodeButton();
            }
        });
    }

    /**
     * Called from onFinish, on_fail and on_exception. Setting the field to null is what lets the
     * phone watcher enable the button again.
     */
    private void resetSendCodeButton() {
        // The label is reset only when a timer existed.
        if(countDownTimer != null) {
            binding.tvSendCode.setText("发送验证码");
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // countDownTimer is always null here, so the button is enabled exactly when the phone
        // field is non-empty.
        binding.tvSendCode.setEnabled((!TextUtils.isEmpty(binding.editPhone.getText()) && countDownTimer == null));
    }

    /**
     * Stops the ticks, so no more text updates reach the binding. The button state is not
     * recomputed here.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * All four values are read from the fields at submit time. password is final so that the login
     * runnable can save it.
     */
    public void submit() {
        final String phoneNumber = binding.editPhone.getText().toString();
        final String code = binding.editCode.getText().toString();
        final String password = binding.editPass.getText().toString();
        final String confirm_password = binding.editConfirmPass.getText().toString();
        ((BaseActivity)binding.getRoot().getContext()).showProgress();
        // An empty or null phone means a password reset. Otherwise the same four values go to
        // initial_login.
        if(TextUtils.isEmpty(phone)) {
            // Reset path. Only on_success is overridden, so failures take ApiCallbackAdapter's
            // default handling.
            new UserApi().reset(phoneNumber, code, password, confirm_password, new ApiCallbackAdapter(this) {
                @Override
                public void on_success(Object data) {
                    onResetSuccess((Void) data);
                }

                public void onResetSuccess(Void result) {
                    set_runnable(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity)binding.getRoot().getContext()).dismissProgress();
                            // After a reset the user stays on this screen and sees a warning
                            // dialog with a fixed message. No login takes place.
                            AppUtils.showWarning(((BaseActivity)binding.getRoot().getContext()), "重置成功");
                        }
                    });
                    super.on_success(result);
                }
            });
        } else {
            // First-login path. The server answers with a User, which saveLoginUser stores and
            // makes current.
            new UserApi().initial_login(phoneNumber, code, password, confirm_password, new ApiCallbackAdapter(this) {
                @Override
                public void on_success(Object data) {
                    // data is cast to User, so a response of any other type throws
                    // ClassCastException here.
                    onLoginSuccess((User)data);
                }

                public void onLoginSuccess(final User user) {
                    set_runnable(new Runnable() {
                        @Override
                        public void run() {
                            // The typed password is saved together with the returned user, before
                            // super.on_success runs.
                            AppUtils.saveLoginUser(((BaseActivity) binding.getRoot().getContext()), user, password);
                        }
                    });
                    super.on_success(user);
                }
            });
        }
    }
}
