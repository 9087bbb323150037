/*
 * Thrown when a named class is not a usable executor factory; it carries a message.
 */
package com.peltara.workmanagercore.internal.helper;

import com.peltara.androidcommons.LookoutException;

public final class InvalidExecutorException extends LookoutException {

    public InvalidExecutorException(String message) {
        super(message);
    }
}
