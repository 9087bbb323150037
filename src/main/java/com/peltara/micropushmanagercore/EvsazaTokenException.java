/*
 * Checked exception carrying one EvsazaResult.ErrorType, whose toString also becomes the exception
 * message.
 */
package com.peltara.micropushmanagercore;

import app.strings.NativeCore;

public class EvsazaTokenException extends Exception {
    public static final long serialVersionUID = 0L;

    public final EvsazaResult.ErrorType errorType;

    static {
        NativeCore.initClass(EvsazaTokenException.class, 556);
    }

    public EvsazaTokenException(EvsazaResult.ErrorType errorType) {
        // A null errorType throws NullPointerException here, because toString is called on it.
        super(errorType.toString());
        this.errorType = errorType;
    }

    public EvsazaResult.ErrorType getErrorType() {
        return errorType;
    }
}
