/*
 * Wraps a Retrofit Observable of Response so callers supply an IApiCallback instead of Rx
 * subscribers: my_subscribe_on subscribes on the io scheduler, sends each emission to on_success
 * or on_fail by its state, and sends any error to on_exception.
 */
package com.nordavel.realest.http;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseObservable<M> {

    private Observable<Response<M>> observable;

    public BaseObservable(Observable<Response<M>> observable) {
        this.observable = observable;
    }

    public void my_subscribe_on(final IApiCallback<M> callback){
       observable.subscribeOn(Schedulers.io())
               .subscribe(new Action1<Response<M>>() {
            @Override
            public void call(Response<M> response) {
                // Only STATE_OK (0) counts as success; any other status goes to on_fail with the
                // server message. No observeOn is applied, so these callbacks run off the main
                // thread.
                if (response.getState() == Response.STATE_OK) {
                    callback.on_success(response.getData());
                } else {
                    callback.on_fail(response.getState(),response.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                observable.unsubscribeOn(Schedulers.io());
                callback.on_exception(throwable.toString());
            }
        }, new Action0() {
            @Override
            public void call() {
                observable.unsubscribeOn(Schedulers.io());
            }
        });
    }
}
