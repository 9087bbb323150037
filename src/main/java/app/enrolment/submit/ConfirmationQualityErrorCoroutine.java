/*
 * Relaunches the fingerprint quality check from a coroutine started after a ConfirmationActivity
 * quality error. invokeSuspend never suspends: it starts a FingerprintQualityCheck in the
 * activity's lifecycle scope and returns Unit at once, without waiting for that check. Because the
 * work runs in lifecycleScope, it is cancelled when the activity's lifecycle is destroyed, not
 * when this coroutine ends.
 */
package app.enrolment.submit;

import androidx.lifecycle.LifecycleOwnerKt;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity$onCheckFingerprintQualityError$5$1", f = "ConfirmationActivity.kt", l = {}, m = "invokeSuspend")
public final class ConfirmationQualityErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfirmationActivity activity;

    public ConfirmationQualityErrorCoroutine(ConfirmationActivity confirmationActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = confirmationActivity;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        // Each create returns a new instance bound to the same activity. The scope argument is
        // only cast in invoke and then ignored.
        return new ConfirmationQualityErrorCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfirmationQualityErrorCoroutine)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConfirmationActivity confirmationActivity = this.activity;
        // Re-run the fingerprint quality check in the activity's lifecycle scope
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(confirmationActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FingerprintQualityCheck(confirmationActivity, true, null));
        return Unit.INSTANCE;
    }
}
