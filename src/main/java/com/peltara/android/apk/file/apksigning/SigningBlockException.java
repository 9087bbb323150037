/*
 * Checked exception that carries only a message, with no cause.
 */
package com.peltara.android.apk.file.apksigning;

public final class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
