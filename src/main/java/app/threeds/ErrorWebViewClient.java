/*
 * Ends a web challenge through the CompletionLatch held as the bridge's callback. A load error
 * completes it with details from WebViewBridge.logMessage. Navigating to a URL that matches
 * neither allowed prefix completes it with null.
 */
package app.threeds;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.crypto.WebViewBridge;

import app.strings.NativeCore;

public final class ErrorWebViewClient extends WebViewClient {
	
	public final WebViewBridge errorHandler;

	public ErrorWebViewClient(WebViewBridge errorHandler){
		super();
		this.errorHandler = errorHandler;
	}

	@Override
	public final void onReceivedError(WebView view , int errorCode , String description , String failingUrl){
		super.onReceivedError(view , errorCode , description , failingUrl);

		((CompletionLatch)errorHandler.callback).complete(WebViewBridge.logMessage(errorHandler , errorCode , description));
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view , String url){
		// Returning true stops the WebView from loading a URL outside both prefixes; URLs with
		// either prefix load normally and complete nothing.
		if(!url.startsWith(NativeCore.d(1853927486)) && !url.startsWith(NativeCore.d(577069230)))
		{
			((CompletionLatch)errorHandler.callback).complete(null);
			return true;
		}

		return false;
	}

	/**
	 * The request-based overload takes its code and description from the WebResourceError and
	 * reports them the same way as the older overload.
	 */
	@Override
	public final void onReceivedError(WebView view , WebResourceRequest request , WebResourceError error){
		super.onReceivedError(view , request , error);

		((CompletionLatch)errorHandler.callback).complete(WebViewBridge.logMessage(errorHandler , error.getErrorCode() , String.valueOf(error.getDescription())));
	}
}
