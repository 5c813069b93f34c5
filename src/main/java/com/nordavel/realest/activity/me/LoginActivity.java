/*
 * Builds the login screen by binding its layout, attaching a LoginPresenter as the layout's view
 * model and then letting the presenter attach its text watchers, which needs the binding to exist
 * first.
 */
package com.nordavel.realest.activity.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nordavel.realest.R;

import unnamed.BaseActivity;
import unnamed.LoginBinding;
import unnamed.LoginPresenter;

public class LoginActivity extends BaseActivity<LoginBinding,LoginPresenter> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        presenter = new LoginPresenter(binding);
        binding.setViewModel(presenter);
        presenter.bindTextWatchers();
    }
}
