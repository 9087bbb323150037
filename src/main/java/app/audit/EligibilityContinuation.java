/*
 * Carries a ConfirmationSource.checkEligibility coroutine across one suspension, with result
 * receiving the value it resumes with and outer keeping a source instance; the coroutine machinery
 * calls invokeSuspend to continue it.
 */
package app.audit;

import app.core.confirmation.ConfirmationSource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Suspension state for checkEligibility.
 */
@DebugMetadata(c = "com.miterel.biometricselfenrolment.domain.usecases.EmailUseCase", f = "EmailUseCase.kt", l = {37}, m = "checkEnrollmentEligibility")
public final class EligibilityContinuation extends ContinuationImpl {
    public final ConfirmationSource delegate;
    public Object result;
    public ConfirmationSource outer;
    public int state;

    public EligibilityContinuation(ConfirmationSource confirmationSource, ContinuationImpl completion) {
        super(completion);
        this.delegate = confirmationSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking the resumption in the sign bit keeps the label bits intact, then
        // checkEligibility is re-entered with null and this continuation.
        this.state |= Integer.MIN_VALUE;
        return this.delegate.checkEligibility(null, this);
    }
}
