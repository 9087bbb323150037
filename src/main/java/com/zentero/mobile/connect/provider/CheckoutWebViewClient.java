package com.zentero.mobile.connect.provider;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.MutableLiveData;

/**
 * The web checkout's client: when the page leaves for another address, the subclass turns that
 * address into a result (resultFor) and the result is posted to the screen's live data.
 */
public abstract class CheckoutWebViewClient extends WebViewClient {
    public final MutableLiveData<Bundle> results;

    public CheckoutWebViewClient(MutableLiveData<Bundle> results) {
        this.results = results;
    }

    public abstract Bundle resultFor(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        this.results.postValue(resultFor(request.getUrl().toString()));
        return true;
    }
}
