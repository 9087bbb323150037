/*
 * Flow body that reports progress while the stored passport details are submitted. It emits
 * CalibrationState.InProgress, submits EnrollmentState.passportInfo through the view model's
 * PassportSubmitter when that value is set, and then emits CalibrationState.Starting carrying
 * true. label records the step: 1 after the loading emit, 2 after the submission and 3 after the
 * final emit, so each resumption continues where the body stopped. The flow collector arrives
 * through create and stays in the collector field across every suspension.
 */
package app.passportdetails;

import com.miterel.biometricselfenrolment.domain.model.PassportInfo;

import app.passport.PassportSubmitter;
import app.session3.EnrollmentState;
import app.strings.NativeCore;
import state.CalibrationState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsViewModel$validateApplicantInfo$2", f = "PassportDetailsViewModel.kt", l = {183, 186, 189}, m = "invokeSuspend")
public final class ValidateApplicantInfoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object collector;
   public final EnrollmentViewModel viewModel;
   public int label;

   public ValidateApplicantInfoContinuation(EnrollmentViewModel viewModel, Continuation<? super ValidateApplicantInfoContinuation> completion) {
      super(2, (Continuation) completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      ValidateApplicantInfoContinuation continuation = new ValidateApplicantInfoContinuation(this.viewModel, (Continuation)completion);
      // create receives the FlowCollector as its value argument; storing it here lets
      // invokeSuspend emit into it.
      continuation.collector = value;
      return (Continuation<Unit>) (Continuation) continuation;
   }

   @Override
   public final Object invoke(Object collector, Object completion) {
      return ((ValidateApplicantInfoContinuation) (Object) this.create((FlowCollector) collector, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      FlowCollector flowCollector;
      // Leaving this block skips the submission when resuming after it.
      submit: {
         switch(this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            flowCollector = (FlowCollector)this.collector;
            CalibrationState.InProgress loading = CalibrationState.InProgress.INSTANCE;
            // Saved again before the emit, because a resumption reads the collector from this
            // field.
            this.collector = flowCollector;
            this.label = 1;
            if (flowCollector.emit(loading, this) == suspended) {
               return suspended;
            }
            // The loading emit finished without suspending, so control falls through to the
            // submission below.
            break;
         case 1:
            flowCollector = (FlowCollector)this.collector;
            ResultKt.throwOnFailure(result);
            break;
         case 2:
            flowCollector = (FlowCollector)this.collector;
            ResultKt.throwOnFailure(result);
            break submit;
         case 3:
            ResultKt.throwOnFailure(result);
            // Resumed after the final emit, so the body is complete.
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException(NativeCore.d(1092527941));
         }

         PassportSubmitter submitter = this.viewModel.passportSubmitter;
         Object service = submitter.service;
         PassportInfo passportInfo = EnrollmentState.passportInfo;
         // When no passport details are stored, nothing is submitted and the body still goes on to
         // emit Starting with true, so the collector sees the same end state as after a
         // submission.
         if (passportInfo != null) {
            this.collector = flowCollector;
            this.label = 2;
            result = submitter.submitPassportInfo(passportInfo, this);
            if (result == suspended) {
               return suspended;
            }
         }
      }

      CalibrationState.Starting success = new CalibrationState.Starting(Boolean.TRUE);
      // Nothing after the final emit needs the collector, so the reference is dropped before a
      // possible suspension.
      this.collector = null;
      this.label = 3;
      if (flowCollector.emit(success, this) == suspended) {
         return suspended;
      } else {
         return Unit.INSTANCE;
      }
   }
}
