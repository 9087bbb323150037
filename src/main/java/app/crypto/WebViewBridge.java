/*
 * Serves two purposes. It either holds a WebView with JavaScript enabled, whose client gets this
 * bridge, or it holds two arbitrary values. logMessage combines a code and a message into one
 * text, logs it as an error and returns it as a three-DS failure.
 */
package app.crypto;

import app.parcel.Logger2;
import app.payment2.ErrorDetails;
import app.strings.NativeCore;
import app.threeds.CompletionLatch;
import app.threeds.ErrorWebViewClient;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewBridge {
    
    public final Object callback;
    
    public final Object webView;
    
    /**
     * The text is built from decoded prefixes around the code and the message, so the same text is
     * both logged and returned.
     */
    public static ErrorDetails logMessage(WebViewBridge bridge, int code, String message) {
        String text = new StringBuilder(NativeCore.d(1631637284)).append(code).append(NativeCore.d(1019401573)).append(message).toString();
        Logger2.logError(NativeCore.d(1120941346), text);
        return ErrorDetails.threeDsFailed(text);
    }
    
    public WebViewBridge(Context context, CompletionLatch callback) {
        this.callback = callback;
        this.webView = new WebView(context);
        WebSettings settings = ((WebView)this.webView).getSettings();
        // JavaScript is turned on before the client is attached, and the client receives this
        // bridge so it can report errors back.
        settings.setJavaScriptEnabled(true);
        ((WebView)this.webView).setWebViewClient(new ErrorWebViewClient(this));
    }
    
    /**
     * SplitKey uses this constructor to hold two byte arrays. Here webView need not be a WebView,
     * so casting it is valid only after the other constructor.
     */
    public WebViewBridge(Object callback, Object secondary) {
        this.callback = callback;
        this.webView = secondary;
    }
}
