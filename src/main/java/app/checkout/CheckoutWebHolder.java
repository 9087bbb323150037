/*
 * Holds one CheckoutWebView, which starts loading a fixed URL when the holder is built. The holder
 * emits the view when it gains active observers and detaches it from its parent when none remain,
 * so the same view can be reattached to a new container.
 */
package app.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.strings.NativeCore;

public final class CheckoutWebHolder extends LiveData<CheckoutWebView> {
	
	public final CheckoutWebView webView;
	
	public CheckoutWebHolder(Context context, Bundle bundle, MutableLiveData<Bundle> resultLiveData) {
		webView = new CheckoutWebView(context, bundle, resultLiveData);
		webView.loadUrl(NativeCore.d(1865135171));
	}
	
	@Override
	public void onActive() {
		setValue(webView);
	}
	
	@Override
	public void onInactive() {
		// Detaching here leaves the view parentless, which is the condition ViewAttacher checks
		// before adding it again.
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup)webView.getParent()).removeView(webView);
		}
	}
}
