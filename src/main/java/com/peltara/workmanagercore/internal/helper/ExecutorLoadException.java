/*
 * Wraps a reflective failure caught by TaskExecutorLoader.loadExecutor, keeping it as the cause.
 */
package com.peltara.workmanagercore.internal.helper;

import com.peltara.androidcommons.LookoutException;

public final class ExecutorLoadException extends LookoutException {

    public ExecutorLoadException(Throwable throwable) {
        super(throwable);
    }
}
