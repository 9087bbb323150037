package app.net;

import J2.FingerPanel;

import android.util.SparseArray;

import http.B_2;
import http.G_2;
import http.v;
import http.w;

import java.io.IOException;

import nb.f_2;

/**
 * Passes every request through unchanged; the cast assumes the chain is always an f_2.
 */
public final class UrlInterceptor implements w {
    public static final SparseArray<FingerPanel> callCache = new SparseArray<>();

    @Override
    public final G_2 intercept(w.a_2 chain) throws IOException {
        f_2 chain2 = (f_2) chain;
        B_2 httpRequest = chain2.e;
        v httpUrl = httpRequest.a;
        // The request URL is assembled but not used.
        (httpUrl.a + "://" + httpUrl.d + httpUrl.b()).getClass();
        // Proceeds with the same request, so the response is never altered here.
        return chain2.a(httpRequest);
    }
}
