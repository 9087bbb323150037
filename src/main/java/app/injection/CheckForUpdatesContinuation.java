/*
 * Runs the body of a flow builder as a resumable state machine. It emits an in-progress state,
 * asks the view model's update repository to check for an update, then emits the result wrapped in
 * a starting state. coroutineState records where to resume after each suspension: 1 after the
 * first emit, 2 after the update check and 3 after the last emit. collector keeps the
 * FlowCollector across suspensions. CheckUpdatesContinuation builds a flow from a new instance and
 * passes it, with CheckForUpdatesErrorHandler, to catchErrors.
 */
package app.injection;

import kotlin.Unit;

import app.strings.NativeCore;

import repository.UpdateRepository;

import state.CalibrationState;

import update.UpdateChecker;

/** Emits the in-progress state, then the result of the update check. */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.splash.SplashViewModel$checkForUpdates$1", f = "SplashViewModel.kt", l = {24, 26, 26}, m = "invokeSuspend")
public final class CheckForUpdatesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    // Supplies the update repository used for the check.
    public final SplashViewModelHolder viewModel;
    public int coroutineState;
    // Holds the FlowCollector passed to create; it is cleared before the last emit because no
    // later state reads it.
    public Object collector;

    public CheckForUpdatesContinuation(SplashViewModelHolder splashViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = splashViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a new instance, so every collection starts at state 0 with its own
        // collector.
        CheckForUpdatesContinuation checkForUpdates = new CheckForUpdatesContinuation(this.viewModel, continuation);
        checkForUpdates.collector = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) checkForUpdates;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckForUpdatesContinuation) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.flow.FlowCollector flowCollector;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons;
        coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int coroutineState = this.coroutineState;
        // State 2 resumes with the update result and skips the request
        request: {
            if (coroutineState != 0) {
                if (coroutineState != 1) {
                    if (coroutineState != 2) {
                        if (coroutineState != 3) {
                            // Any state outside 0 to 3 means the machine was resumed in an
                            // unexpected state, and the method throws.
                            throw new IllegalStateException(NativeCore.getString(1591290781));
                        }
                        // State 3: the final emit has already finished, so only a failed result
                        // needs rethrowing.
                        kotlin.ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    }
                    flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                    kotlin.ResultKt.throwOnFailure(obj);
                    break request;
                }
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                // State 1: the first emit suspended and has now completed, so control falls
                // through to the update request.
                kotlin.ResultKt.throwOnFailure(obj);
            } else {
                kotlin.ResultKt.throwOnFailure(obj);
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                CalibrationState.InProgress calibrationState = CalibrationState.InProgress.INSTANCE;
                this.collector = flowCollector;
                this.coroutineState = 1;

                // If emit suspends, the method returns the suspension marker and later resumes in
                // state 1; otherwise it goes straight on.
                if (flowCollector.emit(calibrationState, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }

            UpdateRepository repository = this.viewModel.container;
            this.collector = flowCollector;
            this.coroutineState = 2;

            // Returns the update status, or the suspension marker if the call suspends; in that
            // case the status arrives later as obj when the method resumes in state 2.
            obj = ((UpdateChecker) repository.service).checkForUpdate(NativeCore.getString(898997839), NativeCore.getString(266770402), this);

            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // At this point obj is the update result, whether it was returned directly or delivered on
        // resumption.
        CalibrationState.Starting statusData = new CalibrationState.Starting(obj);
        this.collector = null;
        this.coroutineState = 3;

        if (flowCollector.emit(statusData, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
