package app.ui.base3;

import com.miterel.biometricselfenrolment.presentation.faqs.FAQsActivity;

/** Injects FAQsActivity; the activity component implements it. */
public interface BaseInjector {
    void injectFAQsActivity(FAQsActivity activity);
}
