package app.enrollment.ui3;

import app.di.component.ApplicantUuidFetcher;
import app.ui2.BaseViewModel;

import com.miterel.biometricselfenrolment.data.remote.model.QuestionnaireSubmitRequest;

/**
 * View model of the host visa form. Holds the questionnaire request and the
 * service used to submit it.
 *
 * @see SubmitQuestionnaireRequestCoroutine
 * @see SubmitQuestionnaireErrorCoroutine
 */
public final class HostVisaFormViewModel extends BaseViewModel {

    public final ApplicantUuidFetcher submitService;
    public final QuestionnaireSubmitRequest request;
    /** Set by the visa form's spouse check box. */
    public boolean shouldFillFormForSpouse;

    /**
     * Creates a new {@link HostVisaFormViewModel} with an empty request.
     *
     * @param submitService service that submits the questionnaire.
     */
    public HostVisaFormViewModel(ApplicantUuidFetcher submitService) {
        this.submitService = submitService;

        // Built once with every field empty and never replaced, so every run of
        // SubmitQuestionnaireRequestCoroutine submits this same instance.
        this.request = new QuestionnaireSubmitRequest();
    }
}
