/*
 * Bridges a suspend block into a CallbackToFutureAdapter future. attachCompleter registers a
 * MultiTaskRunnable built from the context's Job as the cancellation listener. It then launches
 * the block in a scope over that context on the given dispatcher and hands the completer to a
 * Callback. The launched Job is returned, and the adapter uses it as the future's debug tag.
 */
package app.work;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.ui.MultiTaskRunnable;

public final class CoroutineResolver implements CallbackToFutureAdapter.Resolver {
    public final SuspendLambda block;
    public final CoroutineContext db;
    public final CoroutineDispatcher dispatcher;

    public CoroutineResolver(CoroutineContext coroutineContext, CoroutineDispatcher coroutineDispatcher, Function2 function2) {
        this.db = coroutineContext;
        this.dispatcher = coroutineDispatcher;
        // The cast fails with ClassCastException unless the function passed in is a SuspendLambda.
        this.block = (SuspendLambda) function2;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer resolveScope) {
        CoroutineContext coroutineContext = this.db;
        Job.Key key = Job.Key.INSTANCE;
        MultiTaskRunnable runnable2 = new MultiTaskRunnable((Job) coroutineContext.get(key),1);
        BaseComponentView directExecutor = BaseComponentView.INSTANCE;
        resolveScope.addCancellationListener(runnable2, directExecutor);
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(this.db), this.dispatcher, CoroutineStart.DEFAULT, new Callback((Function2) this.block, resolveScope, null));
    }
}
