/*
 * Hosts the statistics screen: onCreate binds the frame-container layout, exposes a
 * StatsActivityPresenter to it through setData and then passes the presenter the support fragment
 * manager through initFragments.
 */
package com.nordavel.realest.activity.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nordavel.realest.R;

import unnamed.BaseActivity;
import unnamed.FrameContainerBinding;
import unnamed.StatsActivityPresenter;

public class StatsActivity extends BaseActivity<FrameContainerBinding,StatsActivityPresenter>{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stats);
        presenter = new StatsActivityPresenter(binding);
        binding.setData(presenter);
        presenter.initFragments(getSupportFragmentManager());
    }
}
