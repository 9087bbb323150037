/*
 * Retries enrolment submission from a coroutine started after a ConfirmationActivity submit error.
 * invokeSuspend has no suspension point: it calls submitEnrollment(true) on the activity and
 * returns Unit straight away. create and invoke supply the usual coroutine entry, with each run
 * getting a new instance bound to the same activity.
 */
package app.enrolment.submit;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity$onSubmitEnrollmentError$7$1", f = "ConfirmationActivity.kt", l = {}, m = "invokeSuspend")
public final class SubmitEnrolmentErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfirmationActivity activity;

    public SubmitEnrolmentErrorCoroutine(ConfirmationActivity confirmationActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = confirmationActivity;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new SubmitEnrolmentErrorCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast only to satisfy the signature. The body never uses it.
        return ((SubmitEnrolmentErrorCoroutine)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConfirmationActivity confirmationActivity = this.activity;
        // Runs synchronously in this coroutine, so any exception from submitEnrollment fails the
        // coroutine instead of being caught here.
        confirmationActivity.submitEnrollment(true);
        return Unit.INSTANCE;
    }
}
