/*
 * IOException subtype carrying only a message, catchable apart from other I/O errors.
 */
package com.peltara.utils;

import java.io.IOException;

public final class EntryNotFoundException extends IOException {
    public EntryNotFoundException(String message) {
        super(message);
    }
}
