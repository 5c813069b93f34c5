/*
 * Shows a swipeable gallery of image URLs taken from the intent, opening at a given index, with a
 * current/total counter and a save button for the visible image. Saving needs write access to
 * external storage. When that is missing, the URL is held in pendingUrl and permission is
 * requested with code 1, and onRequestPermissionsResult resumes the save once every permission is
 * granted. The save runs an ImageSaveTask on a new thread. Its callbacks clear pendingUrl and post
 * a toast back through the root view.
 */
package com.nordavel.realest.activity.house;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nordavel.realest.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ImageCallback;
import unnamed.ImagePagerAdapter;
import unnamed.ImageSaveTask;
import unnamed.BrowsePicPresenter;
import unnamed.ToastUtils;
import unnamed.ViewPagerBindingBase;

/**
 * 浏览图片
 */
public class BrowsePicActivity extends BaseActivity<ViewPagerBindingBase, BrowsePicPresenter>
        implements ViewPager.OnPageChangeListener {

    private int position;
    private List<String> pictures;
    private ImagePagerAdapter adapter;
    /**
     * URL waiting for storage permission. The save button sets it when permission is missing,
     * onRequestPermissionsResult reads it, and either save callback clears it.
     */
    private String pendingUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ViewPagerBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_browse_pic);
        parseIntent();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made by the save button. An empty pendingUrl means there is
        // nothing to resume, so no save starts even if permission was granted.
        if (requestCode == 1 && AppUtils.allPermissionsGranted(permissions, grantResults)
                && !TextUtils.isEmpty(pendingUrl)) {
            saveImage(pendingUrl);
        }
    }

    private void parseIntent() {
        pictures = getIntent().getStringArrayListExtra("pictures");
        position = getIntent().getIntExtra("position", 0);
    }

    private void initView() {
        adapter = new ImagePagerAdapter(this, pictures);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(position);
        binding.viewPager.addOnPageChangeListener(this);
        // Position is zero-based and the addition runs before the string join, so opening at index
        // 2 of 5 pictures shows 3/5.
        binding.hint.setText(position + 1 + "/" + pictures.size());
        binding.save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The index is read at click time, so the image saved is the one now on screen,
                // not the one the screen opened on.
                String url = pictures.get(binding.viewPager.getCurrentItem());
                if (AppUtils.hasPermissions(BrowsePicActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    saveImage(url);
                } else {
                    pendingUrl = url;
                    AppUtils.requestPermissions(BrowsePicActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }

        });
    }

    private void saveImage(String url) {
        // The task runs on its own thread. Each callback posts its toast through the root view so
        // the toast is shown on that view's thread.
        new Thread(new ImageSaveTask(this, url, new ImageCallback() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                pendingUrl = null;
                binding.getRoot().post(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.showToast("下载成功,请到相册查看");
                    }

                });
            }

            @Override
            public void onFailure() {
                pendingUrl = null;
                binding.getRoot().post(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.showToast("下载失败");
                    }

                });
            }

        })).start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same zero-based to one-based counter as in initView.
        binding.hint.setText(position + 1 + "/" + pictures.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
