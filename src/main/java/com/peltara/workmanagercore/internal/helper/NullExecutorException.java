/*
 * Thrown by TaskExecutorLoader.loadExecutor when a factory returns a null TaskExecutor; it carries
 * a message.
 */
package com.peltara.workmanagercore.internal.helper;

import com.peltara.androidcommons.LookoutException;

public final class NullExecutorException extends LookoutException {

    public NullExecutorException(String message) {
        super(message);
    }
}
