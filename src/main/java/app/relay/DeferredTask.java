/*
 * Defers one of two actions to whichever thread runs it: kind 0 starts a connection test on a
 * SafeBrowsingInitializer, and any other kind reports an exception to a ResultCallback.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import callback.ResultCallback;

import app.api.errors.ErrorCodeException;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: { ((SafeBrowsingInitializer) target).runConnectionTest((SafeBrowsingInitializer.ConnectionTestCallback) argument); return; }
            default: {
                final ResultCallback callback = (ResultCallback) target;
                final Exception exc = (Exception) argument;
                // Code 4 goes out with a null session, and the exception is wrapped in
                // ErrorCodeException before delivery.
                callback.deliver(4, null, new ErrorCodeException(exc));
                return;
            }
        }
    }

}
