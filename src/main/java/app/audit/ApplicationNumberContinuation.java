/*
 * Holds the suspension state of a PassportSubmitter.submitPassportInfo coroutine so it can pause
 * at its single suspension point and later continue, with fields for a passport, a user, the
 * submitter and the value delivered on resumption.
 */
package app.audit;

import app.passport.PassportSubmitter;

import com.miterel.biometricselfenrolment.domain.model.PassportInfo;
import com.miterel.biometricselfenrolment.domain.model.UserInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.domain.usecases.PassportUseCase", f = "PassportUseCase.kt", l = {27}, m = "validateApplicationNumber")
public final class ApplicationNumberContinuation extends ContinuationImpl {
    public final PassportSubmitter delegate;
    public PassportInfo passport;
    public PassportSubmitter outer;
    public int state;
    public UserInfo user;
    public Object result;

    public ApplicationNumberContinuation(PassportSubmitter passportSubmitter, ContinuationImpl completion) {
        super(completion);
        this.delegate = passportSubmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is OR-ed in while the lower bits that choose where to continue are kept, so
        // the re-entered method can tell a resumption from a first call; the call passes null in
        // place of its argument.
        this.state |= Integer.MIN_VALUE;
        return this.delegate.submitPassportInfo(null, this);
    }
}
