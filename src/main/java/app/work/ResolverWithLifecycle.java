/*
 * Adapts a block to CallbackToFutureAdapter by wrapping it, with the tracker, tag and
 * MutableLiveData, in a LifecycleTask and submitting that task to the executor. The task later
 * completes the future and posts the state. attachCompleter returns at once with Unit.INSTANCE as
 * the debug tag, so the caller never waits for the block.
 */
package app.work;

import kotlin.jvm.functions.Function0;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.util3.CommonUtils;

import kotlin.Unit;

import java.util.concurrent.Executor;

public final class ResolverWithLifecycle implements CallbackToFutureAdapter.Resolver {
    public final Function0 block;
    public final Executor executor;
    public final androidx.lifecycle.MutableLiveData lifecycle;
    public final String tag;
    public final CommonUtils tracker;

    public ResolverWithLifecycle(Executor executor, CommonUtils tracker, String str, Function0 lambda, androidx.lifecycle.MutableLiveData lifecycle) {
        this.executor = executor;
        this.tracker = tracker;
        this.tag = str;
        this.block = lambda;
        this.lifecycle = lifecycle;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer resolveScope) {
        LifecycleTask task = new LifecycleTask(tracker, tag, block, lifecycle, resolveScope);
        executor.execute(task);
        return Unit.INSTANCE;
    }
}
