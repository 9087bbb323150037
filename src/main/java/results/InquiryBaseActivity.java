package results;

/**
 * Hilt base of InquiryResultActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class InquiryBaseActivity extends app.hilt.HiltScreenActivity {

    public InquiryBaseActivity() {
        super();
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to one run per activity instance.
            if (!injected) {
                injected = true;
                ((app.review.ReviewListener) generatedComponent()).injectActivity((com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity) this);
            }
        });
    }
}
