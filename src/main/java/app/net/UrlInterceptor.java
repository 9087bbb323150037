package app.net;

import okhttp3.mockwebserver.MockResponse;

import android.util.SparseArray;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;

/**
 * Passes every request through unchanged; the cast assumes the chain is always a RealInterceptorChain.
 */
public final class UrlInterceptor implements Interceptor {
    public static final SparseArray<MockResponse> callCache = new SparseArray<>();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain chain2 = (RealInterceptorChain) chain;
        Request httpRequest = chain2.request();
        HttpUrl httpUrl = httpRequest.url();
        // The request URL is assembled but not used.
        (httpUrl.scheme() + "://" + httpUrl.host() + httpUrl.encodedPath()).getClass();
        // Proceeds with the same request, so the response is never altered here.
        return chain2.proceed(httpRequest);
    }
}
