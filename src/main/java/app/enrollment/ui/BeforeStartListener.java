/*
 * Injection target that ContextInjectionListener case 0 calls with the BeforeStartActivity.
 */
package app.enrollment.ui;

import com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity;

public interface BeforeStartListener {
    void onBeforeStart(BeforeStartActivity beforeStartActivity);
}
