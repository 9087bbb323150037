/*
 * Checked exception carrying only a message string.
 */
package com.peltara.android.apk.file.apksigning;

public final class SigningException extends Exception {
    public SigningException(String str) {
        super(str);
    }
}
