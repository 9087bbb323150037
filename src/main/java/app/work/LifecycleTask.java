/*
 * Runs a block on a worker thread and reports the outcome two ways. WorkState.SUCCESS, or a
 * Failure wrapping the thrown error, goes to the MutableLiveData. The same result or exception
 * completes the CallbackToFutureAdapter completer. ResolverWithLifecycle builds this task and
 * submits it to its executor, and the tracker wraps the block in a trace when AndroidX tracing is
 * enabled.
 */
package app.work;

import kotlin.jvm.functions.Function0;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.util3.CommonUtils;

public final class LifecycleTask implements Runnable {
    public final CommonUtils tracker;
    public final String tag;
    public final Function0 block;
    public final androidx.lifecycle.MutableLiveData liveData;
    public final CallbackToFutureAdapter.Completer callback;


    public LifecycleTask(CommonUtils tracker, String str, Function0 function0, androidx.lifecycle.MutableLiveData liveData, CallbackToFutureAdapter.Completer callback) {
        this.tracker = tracker;
        this.tag = str;
        this.block = function0;
        this.liveData = liveData;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String __infix__ = this.tag;
        Function0 __block__ = this.block;
        androidx.lifecycle.MutableLiveData __liveData__ = this.liveData;
        CallbackToFutureAdapter.Completer __callback__ = this.callback;
        CommonUtils scope = this.tracker;
        scope.getClass();
        // Tracing state is read once, so the endTrace in finally pairs exactly with the beginTrace
        // even if tracing is toggled mid-run.
        boolean b = androidx.tracing.Trace.isEnabled();
        try {
            if (b) {
                scope.beginTrace(__infix__);
            }
            try {
                __block__.invoke();
                WorkState.State.Success s = WorkState.SUCCESS;

                __liveData__.postValue(s);
                __callback__.set(s);
            } catch (Throwable th) {
                __liveData__.postValue(new WorkState.State.Failure(th));
                __callback__.setException(th);
            }
        } finally {
            if (b) {
                scope.endTrace();
            }
        }
    }
}
