/*
 * Coroutine body that sends the value 0 into the view model's navigationEvents flow and then
 * finishes. create builds a fresh instance bound to the same view model, invoke runs that instance
 * from its start, and invokeSuspend moves through the states kept in label. Label 0 emits the
 * event; if the emit suspends, the coroutine resumes with label 1, which only checks the outcome
 * before returning Unit.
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

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsViewModel$navigateToNextPage$1", f = "PassportDetailsViewModel.kt", l = {116}, m = "invokeSuspend")
public final class NavigateToNextPageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EnrollmentViewModel viewModel;
   public int label;

   public NavigateToNextPageContinuation(EnrollmentViewModel viewModel, Continuation<? super NavigateToNextPageContinuation> completion) {
      super(2, (Continuation) completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new NavigateToNextPageContinuation(this.viewModel, (Continuation)completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NavigateToNextPageContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int currentLabel = this.label;
      if (currentLabel != 0) {
         if (currentLabel != 1) {
            // Any label other than 0 or 1 means the body was resumed in a state it never enters,
            // so it stops at once.
            throw new IllegalStateException(NativeCore.d(1046980959));
         }

         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         MutableSharedFlow events = this.viewModel.navigationEvents;
         Integer event = new Integer(0);
         // Set before emitting, so a suspended emit resumes in the label 1 branch instead of
         // sending the event again.
         this.label = 1;
         if (events.emit(event, this) == suspended) {
            return suspended;
         }
      }

      return Unit.INSTANCE;
   }
}
