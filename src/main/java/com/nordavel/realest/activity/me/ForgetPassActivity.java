/*
 * Runs the password form screen: onCreate binds the layout to a ForgetPassPresenter, reads an
 * optional title from the launching intent and passes it to the presenter, initViews shows that
 * title in titleView, and onDestroy lets the presenter release what it holds.
 */
package com.nordavel.realest.activity.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nordavel.realest.R;

import unnamed.BaseActivity;
import unnamed.ForgetPassPresenter;
import unnamed.PasswordFormBindingBase;

public class ForgetPassActivity extends BaseActivity<PasswordFormBindingBase,ForgetPassPresenter> {

    /**
     * Null until readTitleExtra runs, and it stays null when the intent carries no "title" extra,
     * so initViews then leaves titleView as it is.
     */
    private String title = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pass);
        presenter = new ForgetPassPresenter(binding);
        binding.setViewModel(presenter);
        readTitleExtra();
        presenter.bindInputs(title);
    }

    private void readTitleExtra() {
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initViews() {
        super.initViews();
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

}
