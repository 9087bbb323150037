/*
 * Turns a failure into a final state by emitting CalibrationState.Completed, built from the
 * throwable and the value 2, to the collector it was handed. Unlike
 * OnRetrieveSummaryErrorContinuation, it prints nothing. invoke builds a fresh instance with arity
 * 3, fills in the collector and the throwable, and starts it at label 0. If the emit suspends, the
 * resumed call enters with label 1 and only checks for a failure.
 */
package app.passportdetails;

import app.strings.NativeCore;
import state.CalibrationState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsViewModel$validateApplicantInfo$3", f = "PassportDetailsViewModel.kt", l = {193}, m = "invokeSuspend")
public final class ValidateApplicantInfoErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public FlowCollector collector;
   public Throwable throwable;
   public int label;

   public ValidateApplicantInfoErrorContinuation(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int currentLabel = this.label;
      if (currentLabel != 0) {
         if (currentLabel != 1) {
            // No step sets a label above 1, so such a value throws rather than resuming at an
            // unknown point.
            throw new IllegalStateException(NativeCore.d(1737225586));
         }

         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         FlowCollector collector = this.collector;
         Throwable throwable = this.throwable;
         CalibrationState.Completed error = new CalibrationState.Completed(throwable, 2);
         // Dropped before the emit, since the resumed call never touches the collector again.
         this.collector = null;
         this.label = 1;
         if (collector.emit(error, this) == suspended) {
            return suspended;
         }
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object collector, Object throwable, Object completion) {
      ValidateApplicantInfoErrorContinuation continuation = new ValidateApplicantInfoErrorContinuation(3, (Continuation)completion);
      continuation.collector = (FlowCollector) collector;
      continuation.throwable = (Throwable) throwable;
      return continuation.invokeSuspend(Unit.INSTANCE);
   }
}
