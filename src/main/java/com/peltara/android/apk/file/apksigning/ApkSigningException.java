/*
 * Checked exception thrown when signing data fails a length or size check during parsing.
 */
package com.peltara.android.apk.file.apksigning;

@SuppressWarnings("serial")
public final class ApkSigningException extends Exception {

    public ApkSigningException(String msg) {
        super(msg);
    }
}
