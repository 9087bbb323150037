/*
 * Coroutine body that subscribes to the navigationEvents flow of the activity's view model and
 * sends each emission to a SetUpViewModelCollector, which calls handleValidation. create and
 * invoke start a fresh copy bound to the same activity. The body suspends inside collect with
 * label 1. If the view model is the one NavigateToNextPageContinuation or
 * SavePassportInfoContinuation emits into, their 0 events reach handleValidation through this
 * collector.
 */
package app.passportdetails;

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import app.strings.NativeCore;
import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity$setUpViewModel$1", f = "PassportDetailsActivity.kt", l = {320}, m = "invokeSuspend")
public final class SetUpViewModelContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PassportDetailsActivity activity;
   public int label;

   public SetUpViewModelContinuation(PassportDetailsActivity activity, Continuation<? super SetUpViewModelContinuation> completion) {
      super(2, (Continuation) completion);
      this.activity = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new SetUpViewModelContinuation(this.activity, (Continuation)completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SetUpViewModelContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int currentLabel = this.label;
      if (currentLabel != 0) {
         if (currentLabel != 1) {
            // Labels above 1 are never assigned here, so reaching one is a broken state, and the
            // body throws.
            throw new IllegalStateException(NativeCore.d(1614848379));
         }

         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         PassportDetailsActivity activity = this.activity;
         MutableSharedFlow events = activity.getViewModel().navigationEvents;
         FlowCollector collector = new SetUpViewModelCollector(activity);
         // Set before collecting, so that if collect resumes this coroutine with a failure, the
         // label 1 branch rethrows it instead of subscribing a second time.
         this.label = 1;
         if (events.collect(collector, this) == suspended) {
            return suspended;
         }
      }

      // Collecting a shared flow never completes normally.
      throw new KotlinNothingValueException();
   }
}
