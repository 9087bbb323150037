package com.peltara.javacommons.util;

/**
 * Thrown when a hash cannot be computed (unknown algorithm or encoding).
 */
public class HashException extends Exception {

    public HashException(String message, Throwable cause) {
        super(message, cause);
    }
}
