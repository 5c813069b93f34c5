/*
 * Sets up the search screen. It inflates activity_search through data binding, wraps that binding
 * in a SearchPresenter and registers the presenter as a binding variable. It then has the
 * presenter prepare the edit text, the adapter and the keyword display, in that order.
 */
package com.nordavel.realest.activity.booking;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nordavel.realest.R;

import unnamed.BaseActivity;
import unnamed.HistoryListBindingBase;
import unnamed.SearchPresenter;

public class SearchActivity extends BaseActivity<HistoryListBindingBase, SearchPresenter> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (HistoryListBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_search);
        presenter = new SearchPresenter(binding);
        binding.setVariable(2, presenter);
        presenter.setupEditText();
        presenter.setupAdapter();
        presenter.showKeyWords();
    }

}
