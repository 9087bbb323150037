/*
 * Saves the state of a LoginHandler.login coroutine across its one suspension point so the login
 * can resume with the delivered value.
 */
package app.audit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.domain.usecases.CodeChallengeUseCase", f = "CodeChallengeUseCase.kt", l = {42}, m = "submitCode")
public final class SubmitCodeContinuation extends ContinuationImpl {
    public final LoginHandler delegate;
    public Object result;
    public LoginHandler outer;
    public int state;

    public SubmitCodeContinuation(LoginHandler loginHandler, ContinuationImpl completion) {
        super(completion);
        this.delegate = loginHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption; login is re-entered with null for both its arguments.
        this.state |= Integer.MIN_VALUE;
        return this.delegate.login(null, null, this);
    }
}
