/*
 * Runs a logo-loading task and hands its result to a Handler: run() calls the task, then posts a
 * DispatchTask carrying the task and its result, so the follow-up runs on the handler's thread. If
 * call() throws, nothing is posted.
 */
package app.parcel;

import android.os.Handler;

import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;

public final class CallableRunner<T> implements Runnable {
    @Override
    public final void run() {
        BrandLogoStore.LoadTask callable = this.callable;
        try {
            Object result = callable.call();
            this.handler.post(new DispatchTask(callable, result));
            return;
        } catch (Exception exception) {
            exception.getMessage();
            return;
        }
    }

    public CallableRunner(Handler handler, BrandLogoStore.LoadTask callable) {
        this.handler = handler;
        this.callable = callable;
    }

    public final Handler handler;
    public final BrandLogoStore.LoadTask callable;
}
