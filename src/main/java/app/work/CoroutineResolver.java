package app.work;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.interop.Cancellable;
import app.interop.Resolver;
import app.ui.MultiTaskRunnable;

/**
 * Launches block on dispatcher in a scope built from db, and returns the launch result.
 */
public final class CoroutineResolver implements Resolver.Resolvable {
    public final SuspendLambda block;
    public final CoroutineContext db;
    public final CoroutineDispatcher dispatcher;

    public CoroutineResolver(CoroutineContext coroutineContext, CoroutineDispatcher coroutineDispatcher, Function2 function2) {
        this.db = coroutineContext;
        this.dispatcher = coroutineDispatcher;
        // function2 must be a SuspendLambda, or construction throws ClassCastException.
        this.block = (SuspendLambda) function2;
    }

    @Override
    public final Object resolve(Resolver.ResolveScope resolveScope) {
        CoroutineContext coroutineContext = this.db;
        Job.Key key = Job.Key.INSTANCE;
        // The cancel listener gets the Job held by db. It is registered only when the scope has a
        // cancellable.
        MultiTaskRunnable runnable2 = new MultiTaskRunnable((Job) coroutineContext.get(key),1);
        BaseComponentView directExecutor = BaseComponentView.INSTANCE;
        Cancellable cancellable = resolveScope.cancellable;
        if (cancellable != null) {
            cancellable.addListener(runnable2, directExecutor);
        }
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(this.db), this.dispatcher, CoroutineStart.DEFAULT, new Callback((Function2) this.block, resolveScope, null));
    }
}
