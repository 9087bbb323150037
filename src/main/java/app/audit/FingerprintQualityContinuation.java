/*
 * Keeps a FingerprintQualityChecker coroutine resumable across its two suspension points, with
 * fields for a request body, the checker, an int index and the last delivered result.
 */
package app.audit;

import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksBody;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.domain.usecases.GetBribetraFingerprintQualityChecksUseCase", f = "GetBribetraFingerprintQualityChecksUseCase.kt", l = {15, 20}, m = "invoke")
public final class FingerprintQualityContinuation extends ContinuationImpl {
    public final FingerprintQualityChecker delegate;
    public BribetraQualityChecksBody body;
    public FingerprintQualityChecker outer;
    public int index;
    public Object result;
    public int state;

    public FingerprintQualityContinuation(FingerprintQualityChecker fingerprintQualityChecker, ContinuationImpl completion) {
        super(completion);
        this.delegate = fingerprintQualityChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so fetchFingerQualities gets null
        // and 0 in place of its arguments and continues from state.
        this.state |= Integer.MIN_VALUE;
        return this.delegate.fetchFingerQualities(null, 0, this);
    }
}
