package com.peltara.androidcrypt;

/**
 * Kinds of crypto failure, each with its message.
 */
public enum ErrorType {
    KEY_NOT_FOUND("Key not found"),
    ENCRYPTION_FAILED("Encryption failed"),
    NOT_SUPPORTED("Not supported");

    public final String message;

    ErrorType(String message) {
        this.message = message;
    }
}
