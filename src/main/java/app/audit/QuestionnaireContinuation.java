/*
 * Lets an ApplicantUuidFetcher invoke coroutine pause at its one suspension point and continue
 * later, storing the resumed value in result and the fetcher in outer.
 */
package app.audit;

import app.di.component.ApplicantUuidFetcher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.domain.usecases.SubmitQuestionnaireUseCase", f = "SubmitQuestionnaireUseCase.kt", l = {12}, m = "invoke")
public final class QuestionnaireContinuation extends ContinuationImpl {
    public final ApplicantUuidFetcher delegate;
    public ApplicantUuidFetcher outer;
    public Object result;
    public int state;

    public QuestionnaireContinuation(ApplicantUuidFetcher applicantUuidFetcher, ContinuationImpl completion) {
        super(completion);
        this.delegate = applicantUuidFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the sign bit while keeping the label bits makes the invoke call below continue
        // the same coroutine rather than start another.
        this.state |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, this);
    }
}
