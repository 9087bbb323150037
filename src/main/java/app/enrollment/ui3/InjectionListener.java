/*
 * Runs one-time dependency injection for an activity when its context becomes available, choosing
 * the activity type and component type by the variant number. The injected flag on the activity is
 * checked and set before injecting, so each activity is injected at most once.
 */
package app.enrollment.ui3;

import app.presentation.base.BaseComponentActivity;
import app.presentation.base.PdfViewerComponent;
import app.ui2.BaseActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.miterel.biometricselfenrolment.presentation.pdfviewer.PDFViewerActivity;
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity;

/**
 * Injects the target activity through its generated component as soon as the
 * activity context becomes available. Only the first call injects.
 */
public final class InjectionListener implements OnContextAvailableListener {

    /**
     * 0 selects the host visa form path; every other value selects the PDF viewer path.
     */
    public final int variant;
    public final BaseActivity target;

    public InjectionListener(BaseActivity target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (variant) {
            case 0: {
                InjectableActivity activity = (InjectableActivity) target;
                if (!activity.injected) {
                    // The flag is set before inject() so a repeated callback, including one made
                    // during injection, cannot inject twice.
                    activity.injected = true;
                    ((HostVisaFormInjector) activity.generatedComponent()).inject((HostVisaFormActivity) activity);
                }
                return;
            }
            // The target must be a BaseComponentActivity whose component is a PdfViewerComponent,
            // or the casts throw ClassCastException.
            default: {
                BaseComponentActivity activity = (BaseComponentActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    PdfViewerComponent component = (PdfViewerComponent) activity.generatedComponent();
                    component.inject((PDFViewerActivity) activity);
                }
                return;
            }
        }
    }
}
