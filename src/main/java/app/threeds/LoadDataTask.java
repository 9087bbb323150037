/*
 * Runnable posted to the UI thread. It builds a WebViewBridge around the application context and
 * the given latch, then loads the HTML string into the bridge's WebView with a fixed MIME type and
 * encoding.
 */
package app.threeds;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import app.crypto.WebViewBridge;

import app.strings.NativeCore;

public final class LoadDataTask implements Runnable {
	
	public final Activity activity;
	public final CompletionLatch latch;
	public final String html;

	public LoadDataTask(Activity activity  , CompletionLatch latch , String html){
		this.activity = activity;
		this.latch = latch;
		this.html = html;
	}

	@Override
	public final void run(){
		Context appContext = activity.getApplicationContext();
		// The WebView is created inside run, so it belongs to the thread that runs this task;
		// runWebChallenge posts it with runOnUiThread.
		WebView webView = (WebView)new WebViewBridge(appContext , latch).webView;
		String mimeType = NativeCore.d(742874447);
		String encoding = NativeCore.d(394158696);
		webView.loadData(html , mimeType , encoding);
	}
}
