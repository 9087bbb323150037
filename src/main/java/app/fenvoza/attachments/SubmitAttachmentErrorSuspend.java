/*
 * Handles an error in a flow as a Kotlin suspend lambda of collector, throwable and continuation:
 * it logs the throwable and emits a CalibrationState.Completed that carries it. invoke builds a
 * new instance per call, stores the collector and cause in it and starts it; label then records
 * whether the emit has already been reached.
 */
package app.fenvoza.attachments;

import kotlin.jvm.functions.Function3;

import state.CalibrationState;
import app.strings.NativeCore;

import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.fenvoza.attachments.AttachmentsFormViewModel$submitAttachment$3", f = "AttachmentsFormViewModel.kt", l = {47}, m = "invokeSuspend")
public final class SubmitAttachmentErrorSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int label;
    public kotlinx.coroutines.flow.FlowCollector collector;
    public Throwable cause;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 is the first run and 1 the resume after a suspended emit; any other value throws
        // IllegalStateException.
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                kotlin.ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            throw new IllegalStateException(NativeCore.decode(1893426493));
        }
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.flow.FlowCollector flowCollector = this.collector;
        Throwable th = this.cause;
        logging.Logger.e(new StringBuilder(NativeCore.decode(1326863010)).append(th).toString());
        CalibrationState.Completed completed = new CalibrationState.Completed(th, 2);
        // The collector is cleared before emitting, so the lambda stops holding it while
        // suspended.
        this.collector = null;
        this.label = 1;
        // When emit suspends, the marker is returned and the coroutine later resumes at label 1,
        // which only checks the result.
        if (flowCollector.emit(completed, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlinx.coroutines.flow.FlowCollector flowCollector = (kotlinx.coroutines.flow.FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj3;
        // Arity 3 matches Function3's three arguments.
        SubmitAttachmentErrorSuspend attachmentErrorSuspend = new SubmitAttachmentErrorSuspend(3, continuation);
        attachmentErrorSuspend.collector = flowCollector;
        attachmentErrorSuspend.cause = th;
        return attachmentErrorSuspend.invokeSuspend(Unit.INSTANCE);
    }

    public SubmitAttachmentErrorSuspend(int i, kotlin.coroutines.Continuation completion) {
        super(i, completion);
    }
}
