/*
 * Receives one outcome per request: data, a non-OK state with its message, or an error text.
 */
package com.nordavel.realest.http;

public interface IApiCallback<MODEL> {

    void on_success(MODEL result);

    void on_fail(int state, String msg);

    void on_exception(String exception);
}
