/*
 * Coroutine body that pushes the value 0 into the view model's navigationEvents flow, the same
 * event NavigateToNextPageContinuation sends. create makes a new instance tied to the same view
 * model, and invoke runs that instance from label 0. The body has two states: label 0 emits, and
 * label 1 is the resumption after a suspended emit, which only rethrows a failure before returning
 * Unit.
 */
package app.passportdetails;

import app.strings.NativeCore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsViewModel$savePassportInfo$1", f = "PassportDetailsViewModel.kt", l = {110}, m = "invokeSuspend")
public final class SavePassportInfoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EnrollmentViewModel viewModel;
   public int label;

   public SavePassportInfoContinuation(EnrollmentViewModel viewModel, Continuation<? super SavePassportInfoContinuation> completion) {
      super(2, (Continuation) completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new SavePassportInfoContinuation(this.viewModel, (Continuation)completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SavePassportInfoContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int currentLabel = this.label;
      if (currentLabel != 0) {
         if (currentLabel != 1) {
            // This body never sets a label above 1, so resuming with one throws instead of
            // guessing a state.
            throw new IllegalStateException(NativeCore.d(136930919));
         }

         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         MutableSharedFlow events = this.viewModel.navigationEvents;
         Integer event = new Integer(0);
         // Recorded before the emit; if the flow suspends the sender, the resumed call lands in
         // the label 1 branch and the event is not sent twice.
         this.label = 1;
         if (events.emit(event, this) == suspended) {
            return suspended;
         }
      }

      return Unit.INSTANCE;
   }
}
