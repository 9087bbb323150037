package com.ralnevio.documentreader.api;

import callback.ResultCallback;

/**
 * Hands the given action to the callback on the main thread, without results or error.
 */
public final class CallbackTask implements Runnable {
    public final ResultCallback callback;
    public final int action;

    public CallbackTask(ResultCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void run() {
        callback.deliver(action, null, null);
    }
}
