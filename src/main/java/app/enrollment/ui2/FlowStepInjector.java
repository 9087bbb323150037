package app.enrollment.ui2;

import com.miterel.biometricselfenrolment.presentation.finish.FinishActivity;

/** Injects FinishActivity; the activity component implements it. */
public interface FlowStepInjector {
    void injectFinishActivity(FinishActivity activity);
}
