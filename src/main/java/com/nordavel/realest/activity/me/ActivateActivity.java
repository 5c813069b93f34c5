/*
 * Sets up the activation screen by binding its layout through data binding, handing the binding to
 * an ActivatePresenter, exposing that presenter to the layout as its view model and then asking it
 * to refresh.
 */
package com.nordavel.realest.activity.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nordavel.realest.R;

import unnamed.BaseActivity;
import unnamed.FormBinding;
import unnamed.ActivatePresenter;

public class ActivateActivity extends BaseActivity<FormBinding,ActivatePresenter>{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activate);
        presenter = new ActivatePresenter(binding);
        binding.setViewModel(presenter);
        presenter.refresh();
    }
}
