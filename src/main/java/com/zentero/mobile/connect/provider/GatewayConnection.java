package com.zentero.mobile.connect.provider;

import java.io.IOException;
import java.util.Map;

/**
 * The payment gateway's connection. There is no gateway here (README): every request to it
 * fails as unreachable, so nothing is ever paid; a page the gateway hands over is shown as it is.
 */
public final class GatewayConnection {
    private GatewayConnection() {
    }

    /** Posts params to the gateway of environment at path. The gateway cannot be reached. */
    public static String c(ProviderMode environment, String path, Map params, Map headers) throws IOException {
        throw new IOException("payment gateway unreachable: " + environment + " " + path);
    }

    /** Prepares a page the gateway handed over for showing. */
    public static String e(String html) {
        return html;
    }
}
