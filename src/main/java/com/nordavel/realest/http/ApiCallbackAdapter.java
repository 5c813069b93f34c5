/*
 * Default IApiCallback that turns request outcomes into UI reactions through a BindingHolder. Each
 * outcome becomes a Runnable passed to postAfterSplash, which dismisses the loading indicator of
 * the BaseActivity owning the binding's root view, and on failure or exception also shows a toast.
 * The root view's context must be a BaseActivity or the cast fails. Without a presenter every
 * callback does nothing.
 */
package com.nordavel.realest.http;

import unnamed.BaseActivity;
import unnamed.BindingHolder;
import unnamed.LogUtils;
import unnamed.ToastUtils;

public class ApiCallbackAdapter<M> implements IApiCallback<M> {

    private BindingHolder presenter;

    /**
     * Action posted on success; when left null, on_success fills it with a loading-dismiss action
     * and keeps it for later calls.
     */
    private Runnable runnable;

    public ApiCallbackAdapter() {
    }

    public ApiCallbackAdapter(BindingHolder presenter) {
        this.presenter = presenter;
    }

    public void set_runnable(Runnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void on_success(M data) {
        if (presenter != null) {
            // A runnable set through set_runnable replaces the dismiss step entirely, so it has to
            // dismiss loading itself when that is wanted.
            if(runnable==null){
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)presenter.getBinding().getRoot().getContext()).dismissLoading();
                    }
                };
            }
            presenter.postAfterSplash(runnable);
        }
    }

    @Override
    public void on_fail(final int state, final String msg) {
        if (presenter != null) {
            presenter.postAfterSplash(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity)presenter.getBinding().getRoot().getContext()).dismissLoading();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    @Override
    public void on_exception(final String msg) {
        if (presenter != null) {
            LogUtils.logInfo("judy", "api exceptions happens>>>" + msg);
            presenter.postAfterSplash(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity)presenter.getBinding().getRoot().getContext()).dismissLoading();
                    ToastUtils.showToast("api exceptions happens>>>" + msg);
                }
            });
        }
    }
}
