package app.web;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;

/**
 * Serves the app's own files to a WebView: each route maps a host (authority) and a path prefix to
 * a handler, which is given the rest of the path. CheckoutWebView walks the routes itself.
 */
public final class AssetLoader {
    /** The host under which the app's files are served. */
    public static final String DEFAULT_AUTHORITY = "appassets.androidplatform.net";

    public final List<Route> routes;

    public AssetLoader(List<Route> routes) {
        this.routes = routes;
    }

    /** Answers a request for a path, or null to let the WebView load it. */
    public interface Handler {
        WebResourceResponse handle(String path);
    }

    public static final class Route {
        public final String authority;
        public final String path;
        public final Handler handler;

        public Route(String path, Handler handler) {
            this.authority = DEFAULT_AUTHORITY;
            this.path = path;
            this.handler = handler;
        }
    }

    /**
     * Serves files from the app's assets, with the MIME type their name suggests. A file that is
     * missing gives an empty response of that type.
     */
    public static final class AssetsHandler implements Handler {
        public final Context context;

        public AssetsHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            String mimeType = URLConnection.guessContentTypeFromName(path);
            InputStream data;
            try {
                data = this.context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
            } catch (IOException e) {
                data = null;
            }
            return new WebResourceResponse(mimeType != null ? mimeType : "text/plain", null, data);
        }
    }
}
