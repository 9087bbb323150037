/*
 * Runs the splash screen's update check as a coroutine. It gets the view model from the activity
 * and builds a flow from CheckForUpdatesContinuation. It passes that flow with
 * CheckForUpdatesErrorHandler to catchErrors and collects the result with an UpdateStatusCollector
 * bound to the same activity. State 0 starts the collection, and state 1 only resumes after the
 * collection suspended.
 */
package app.injection;

import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;

import kotlin.Unit;

import app.strings.NativeCore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.splash.SplashActivity$checkUpdates$1", f = "SplashActivity.kt", l = 45, m = "invokeSuspend")
public final class CheckUpdatesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Supplies the view model and receives every UI action the collector takes.
     */
    public final SplashActivity activity;
    public int coroutineState;

    public CheckUpdatesContinuation(SplashActivity splashActivity, kotlin.coroutines.Continuation<? super CheckUpdatesContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = splashActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Returns a new instance, so each launch starts at state 0.
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new CheckUpdatesContinuation(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckUpdatesContinuation) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.coroutineState;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            SplashActivity splashActivity = this.activity;
            SplashViewModelHolder viewModel = (SplashViewModelHolder) splashActivity.viewModel.getValue();
            // The null completion is not used to run the work: invoke builds a new instance with
            // the real continuation each time the block runs.
            CheckForUpdatesContinuation updates = new CheckForUpdatesContinuation(viewModel, null);
            kotlinx.coroutines.flow.Flow updatesFlow = kotlinx.coroutines.flow.FlowKt.flow(updates);
            CheckForUpdatesErrorHandler errorHandler = new CheckForUpdatesErrorHandler(3, null);
            kotlinx.coroutines.flow.Flow viewModelFlow = com.miterel.biometricselfenrolment.presentation.splash.SplashActivityKt.catchErrors(updatesFlow, errorHandler);
            UpdateStatusCollector collector = new UpdateStatusCollector<>(splashActivity);
            this.coroutineState = 1;
            // Collection lasts until the flow completes; if it suspends, the method returns the
            // marker and resumes in state 1.
            if (viewModelFlow.collect(collector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            return Unit.INSTANCE;
        } else if (i != 1) {
            // Reached only when the method is resumed in a state other than 0 or 1.
            throw new IllegalStateException(NativeCore.getString(2126820492));
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
    }
}
