/*
 * Handles a failure in a flow by printing the throwable's stack trace and emitting
 * CalibrationState.Completed, built from that throwable and the value 2, to the collector it was
 * given. invoke builds a fresh instance with arity 3, stores the collector and the throwable, and
 * starts it. If the emit suspends, label moves from 0 to 1, and the resumed call only checks the
 * outcome before returning Unit.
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

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsViewModel$onRetrieveEnrollmentSummary$3", f = "PassportDetailsViewModel.kt", l = {236}, m = "invokeSuspend")
public final class OnRetrieveSummaryErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public FlowCollector collector;
   public Throwable throwable;
   public int label;

   public OnRetrieveSummaryErrorContinuation(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int currentLabel = this.label;
      if (currentLabel != 0) {
         if (currentLabel != 1) {
            // Only labels 0 and 1 exist, so any other value is a state this body cannot reach, and
            // it throws.
            throw new IllegalStateException(NativeCore.d(1002120846));
         }

         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         FlowCollector collector = this.collector;
         Throwable throwable = this.throwable;
         throwable.printStackTrace();
         CalibrationState.Completed error = new CalibrationState.Completed(throwable, 2);
         // The collector is not needed after the emit resumes, so the field is cleared before the
         // coroutine can suspend.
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
      OnRetrieveSummaryErrorContinuation continuation = new OnRetrieveSummaryErrorContinuation(3, (Continuation)completion);
      continuation.collector = (FlowCollector) collector;
      continuation.throwable = (Throwable) throwable;
      return continuation.invokeSuspend(Unit.INSTANCE);
   }
}
