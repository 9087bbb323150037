package app.review;

import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity;

/** Injects InquiryResultActivity; the activity component implements it. */
public interface ReviewListener {
    void injectActivity(InquiryResultActivity activity);
}
