/*
 * Shared base for the upload clients: it holds the HTTP client and endpoint path, passes close and
 * flush on to the client, and reads a preference switch that the subclasses check before sending.
 */
package net.rentarex;

import http.HttpClient;

import java.io.IOException;

import app.strings.NativeCore;
import prefs.PreferenceStore;

public abstract class BaseNetworkClient implements NetworkClient2 {
    public final HttpClient client;
    public final String path;

    public BaseNetworkClient(HttpClient httpClient, String path) {
        this.path = path;
        this.client = httpClient;
    }

    public final boolean isEnabled() {
        // The default is true when the preference was never stored, so uploads stay on unless
        // explicitly turned off.
        return PreferenceStore.preferences.getBoolean(NativeCore.d(2118360366), true);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.client.close();
    }

    @Override // net.rentarex.NetworkClient2
    public final void flush() {
        this.client.flush();
    }
}
