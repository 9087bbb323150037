package app.click;

import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The search screen's coroutine that SearchClickListener kind 0 starts. The first commit shows only
 * its start, and nothing builds that listener with kind 0, so it runs straight through once.
 */
public final class BaseComponentView extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchForRequestActivity activity;

    public BaseComponentView(SearchForRequestActivity searchForRequestActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = searchForRequestActivity;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new BaseComponentView(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BaseComponentView) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
