/*
 * Collects, under one abstract memberless type, the fragment-level injector and listener
 * interfaces, plus Hilt's fragment entry point and fragment component. FragmentComponent extends
 * it and implements the methods, so each injection method there must be declared by one of these
 * interfaces.
 */
package app.di.component;

import app.fillemail.FillEmailView;
import app.auth.email.EmailFragmentView;
import app.auth.otp.OtpListener;
import app.capture.CaptureInjector;
import app.review.ReviewInjector;
import app.hilt2.HiltInjector;
import supportticket.TicketListener;
import app.enrollment.ui4.EnrollmentUi4Injector;
import app.enrollment.ui4.Ui4Listener;
import app.tools.ToolsListener;
import app.ui.base2.Base2Injector;
import app.fenvoza.attachments.AttachmentsPanel;
import app.enrolment.EnrolmentProvider;
import app.form.ComponentProvider;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase
        implements FillEmailView,
        EmailFragmentView,
        OtpListener,
        CaptureInjector,
        ReviewInjector,
        HiltInjector,
        TicketListener,
        EnrollmentUi4Injector,
        Ui4Listener,
        ToolsListener,
        Base2Injector,
        AttachmentsPanel,
        EnrolmentProvider,
        ComponentProvider,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent {
}
