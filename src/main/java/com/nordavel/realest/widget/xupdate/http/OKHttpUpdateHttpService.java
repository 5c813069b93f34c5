/*
 * Serves the update library's GET requests through one shared OkHttpClient. asyncGet appends the
 * params as query parameters, queues the call, and hands the body text or an error to the
 * library's Callback. That callback runs on OkHttp's worker thread, not the main thread.
 */
package com.nordavel.realest.widget.xupdate.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.IUpdateHttpService;

public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private OkHttpClient client = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callback) {
        // HttpUrl.get throws for a malformed url before anything is queued. String.valueOf turns a
        // null value into the text "null".
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body().string());
                    } else {
                        // Any non-2xx answer counts as an error, e.g. a 404 becomes IOException
                        // "HTTP 404".
                        callback.onError(new IOException("HTTP " + response.code()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
