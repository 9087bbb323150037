/*
 * Runs a plain block on an executor and completes a CallbackToFutureAdapter future with its result
 * or exception. attachCompleter gives one AtomicBoolean to both an ErrorPanel cancellation
 * listener and a kind-0 TaskRunnable, which runs the block only if the flag is still false when it
 * starts. The string value is returned as the future's debug tag.
 */
package app.work;

import kotlin.jvm.functions.Function0;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExecutorResolver implements CallbackToFutureAdapter.Resolver {
    public final Executor executor;
    public final Function0 block;
    public final String value;

    public ExecutorResolver(Executor executor, String str, Function0 blk) {
        this.executor = executor;
        this.value = str;
        this.block = blk;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer resolveScope) {
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        ErrorPanel runnable2 = new ErrorPanel(atomicBoolean, 0);
        BaseComponentView directExecutor = BaseComponentView.INSTANCE;
        resolveScope.addCancellationListener(runnable2, directExecutor);
        final Object temp = this.value;
        TaskRunnable runnable3 = new TaskRunnable(atomicBoolean, resolveScope, this.block, 0);
        this.executor.execute(runnable3);
        return temp;
    }


}
