package com.nordavel.realest.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

public class HttpInterceptor implements Interceptor {

    private Context _context;

    public HttpInterceptor(Context context) {
        _context = context;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        request = request.newBuilder().build();
        okhttp3.Response originalResponse = chain.proceed(request);

        // A max-age of 0 makes caches treat the stored response as stale at once, so it must be
        // revalidated before reuse.
        int maxAge = 0;
        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=" + maxAge)
                .removeHeader("Pragma")
                .build();
    }
}
