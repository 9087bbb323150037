/*
 * Flow collector that, for each value it receives, asks the activity to run handleValidation with
 * a ScreenAction built from the activity and 6.
 */
package app.passportdetails;

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import app.enrolment.submit.ScreenAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class SetUpViewModelCollector<T> implements FlowCollector {
   public final PassportDetailsActivity activity;

   public SetUpViewModelCollector(PassportDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      PassportDetailsActivity activity = this.activity;
      Object result = activity.handleValidation(new ScreenAction(activity, 6), completion);
      // Passes the suspension marker through so the flow waits for handleValidation to finish; any
      // other result is reported as Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
