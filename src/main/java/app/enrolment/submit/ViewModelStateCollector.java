/*
 * Receives the (error code, message) pairs that the view model's catch handlers emit and forwards
 * each one to ConfirmationActivity.handleError. SetUpViewModelCoroutine uses it as the collector
 * for that shared flow.
 */
package app.enrolment.submit;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ViewModelStateCollector<T> implements FlowCollector {
    public final ConfirmationActivity activity;

    public ViewModelStateCollector(ConfirmationActivity confirmationActivity) {
        this.activity = confirmationActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Every emitted value is cast to Pair, so a value of any other type throws
        // ClassCastException. handleError runs before emit returns, and the collector never
        // suspends.
        Object evaluate = (Pair)obj;
        ConfirmationActivity confirmationActivity = this.activity;
        confirmationActivity.handleError((Pair)evaluate);
        return Unit.INSTANCE;
    }
}
