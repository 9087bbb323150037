package com.peltara.evsaza;

/**
 * The push commands could not be fetched or read.
 */
public class EvsazaException extends Exception {

    public EvsazaException(String message, Throwable cause) {
        super(message, cause);
    }
}
