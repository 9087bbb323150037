package app.error;

import app.strings.NativeCore;

/**
 * Unchecked exception with a fixed encoded message.
 */
public final class ConfigurationException extends RuntimeException {
    public ConfigurationException() {
        // The message is decoded on every construction, so each instance carries the same text.
        super(NativeCore.d(1169850686));
    }
}
