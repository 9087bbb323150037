/*
 * Handles a failure in a flow by logging the error's message and posting
 * CalibrationState.Completed, built from that error and the value 2, to the view model's
 * paymentState. invoke takes the collector, the error and a continuation, builds a fresh handler
 * that holds the error, and runs it at once. The body has no suspension point, so it returns Unit
 * without suspending.
 */
package app.passportdetails;

import logging.Logger;
import app.strings.NativeCore;
import state.CalibrationState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsViewModel$onDoneBtnClick$2", f = "PassportDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnDoneBtnClickErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Throwable error;
   public final EnrollmentViewModel viewModel;

   public OnDoneBtnClickErrorHandler(EnrollmentViewModel viewModel, Continuation<? super OnDoneBtnClickErrorHandler> completion) {
      super(3, (Continuation) completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Throwable error = this.error;
      Logger.log(NativeCore.d(574482281), new Object[]{error.getMessage()});
      this.viewModel.paymentState.postValue(new CalibrationState.Completed(error, 2));
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object collector, Object error, Object completion) {
      OnDoneBtnClickErrorHandler handler = new OnDoneBtnClickErrorHandler(this.viewModel, (Continuation) completion);
      // The error must be set before invokeSuspend runs, because the body reads it and calls
      // getMessage on it.
      handler.error = (Throwable) error;
      return handler.invokeSuspend(Unit.INSTANCE);
   }
}
