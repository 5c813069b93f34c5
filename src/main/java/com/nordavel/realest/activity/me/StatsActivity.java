package com.nordavel.realest.activity.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nordavel.realest.R;

import unnamed.BaseActivity;
import unnamed.FrameContainerBinding;
import unnamed.MainPresenter2;

public class StatsActivity extends BaseActivity<FrameContainerBinding,MainPresenter2>{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stats);
        presenter = new MainPresenter2(binding);
        binding.setData(presenter);
        presenter.initFragments(getSupportFragmentManager());
    }
}
