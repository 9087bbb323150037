/*
 * Handles a failed questionnaire submission inside a flow: it prints and logs the throwable, then
 * emits a CalibrationState.Completed carrying it to the collector. invoke() builds a fresh
 * instance holding the collector and throwable and runs its invokeSuspend state machine. Label 0
 * does the work, and label 1 resumes after an emit that suspended.
 */
package app.enrollment.ui3;

import app.strings.NativeCore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

import logging.Logger;

import state.CalibrationState;

/**
 * Flow error handler for questionnaire submission.
 *
 * <ol>
 *   <li>Prints the exception stack trace.</li>
 *   <li>Logs a message through {@link Logger}.</li>
 *   <li>Emits {@link CalibrationState.Completed} with the throwable.</li>
 * </ol>
 */
@DebugMetadata(
        c = "com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormViewModel$submitQuestionnaireRequest$3",
        f = "HostVisaFormViewModel.kt",
        l = {60},
        m = "invokeSuspend")
public final class SubmitQuestionnaireErrorCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    // 0 before the first run, 1 once emit has been started; any other value is rejected.
    public int label;
    public FlowCollector collector;
    public Throwable error;

    public SubmitQuestionnaireErrorCoroutine(int i, Continuation<? super SubmitQuestionnaireErrorCoroutine> continuation) {
        super(i, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        FlowCollector collector = (FlowCollector) param1;
        Throwable error = (Throwable) param2;
        Continuation continuation = (Continuation) param3;
        // A new instance per call keeps label and fields separate for every failure handled.
        SubmitQuestionnaireErrorCoroutine coroutine = new SubmitQuestionnaireErrorCoroutine(3, continuation);
        coroutine.collector = collector;
        coroutine.error = error;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        Unit unit;
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        FlowCollector collector;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(input);
                collector = this.collector;
                Throwable error = this.error;
                error.printStackTrace();
                unit = Unit.INSTANCE;
                // The message is the looked-up prefix followed by getMessage(); a throwable
                // without a message appends the text null.
                Logger.log(new StringBuilder(NativeCore.lookup(1179880740)).append(error.getMessage()).toString());
                CalibrationState.Completed completed =
                        new CalibrationState.Completed(error, 2);
                // Nothing after the emit reads the collector, so the field is released before a
                // possible suspension.
                this.collector = null;
                label = 1;
                // COROUTINE_SUSPENDED means emit will resume this object later, entering case 1.
                if (collector.emit(completed, this) == obj) {
                    return obj;
                }
                break;
            case 1:
                // Rethrows if the resumed emit ended in failure.
                ResultKt.throwOnFailure(input);
                break;
            default:
                // Reached only if label holds a value this state machine never sets.
                throw new IllegalStateException(NativeCore.lookup(1315550482));
        }
        return Unit.INSTANCE;
    }
}
