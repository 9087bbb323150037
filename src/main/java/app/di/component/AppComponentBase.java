/*
 * Groups, under one abstract type with no members, every interface that the activity-level
 * component must implement: one injector or listener per screen, plus Hilt's activity component
 * and entry points. ActivityComponent extends it and supplies each method body, so the interface
 * list and the overrides must stay in step.
 */
package app.di.component;

import app.enrollment.ui.BeforeStartListener;
import app.flow.CaptureResultListener;
import app.hilt.HiltComponentListener;
import app.enrolment.submit.ConfirmationActivityInjector;
import emailinfo.EmailInfoCallback;
import app.medicalreport.FaceReportListener;
import app.medicalreport.FingerprintReportListener;
import app.capture.CaptureListener;
import app.capture.CaptureCallback;
import app.verify.VerifyListener;
import app.review.ReviewListener;
import app.wizard.WizardListener;
import app.scan.ScanInjector;
import app.helpsupport.ContactUsFormInjector;
import app.helpsupport.ContactUsResultInjector;
import app.ui.base.InfoActivityInjector;
import enrollment.inquiry.InquiryActivityInjector;
import app.enrollment.ui5.EnrollmentListener;
import app.di.activity.ActivityInjector;
import app.form2.FormInjector;
import app.visa2.VisaInjector;
import ui.nfc.IntroNfcListener;
import ui.injection.IntroLorveRixInjector;
import app.passportdetails.ActivityBinder;
import app.passport.ui.PassportInjector;
import app.ui.base3.BaseInjector;
import app.presentation.base.PdfViewerComponent;
import app.symelia.PendingEnrollmentsInquiryInjector;
import app.enrolment.actions.CalibrationSuccessInjector;
import app.enrolment.actions.ScanCalibrationInjector;
import lorverix.ui.ActivityAttachable;
import app.click.SearchRequestListener;
import app.enrollment.ui2.FlowStepInjector;
import app.injection.ServiceNotAvailableInjector;
import app.injection.SplashInjector;
import app.enrollment.EnrollmentInjector;
import app.enrollment.ui3.HostVisaFormInjector;
import visatype.VisaTypeCallback2;
import ui.PelmeTecInjector;
import app.invoice2.InvoiceInjector;
import app.auth.AuthInjector;
import app.di.introface.IntroFaceComponent;
import app.di.passport.PassportPreviewComponent;
import exceptionalface.ExceptionalFaceCaptureInjector;
import exceptionalhand.IntroExceptionalHandCaptureInjector;
import facecapture.ExceptionalFaceCaptureListener;
import wherenfc.WhereNfcListener;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppComponentBase
        implements BeforeStartListener,
                CaptureResultListener,
                HiltComponentListener,
                ConfirmationActivityInjector,
                EmailInfoCallback,
                FaceReportListener,
                FingerprintReportListener,
                CaptureListener,
                CaptureCallback,
                VerifyListener,
                ReviewListener,
                WizardListener,
                ScanInjector,
                ContactUsFormInjector,
                ContactUsResultInjector,
                InfoActivityInjector,
                InquiryActivityInjector,
                EnrollmentListener,
                ActivityInjector,
                FormInjector,
                VisaInjector,
                IntroNfcListener,
                IntroLorveRixInjector,
                app.invoice.ActivityInjector,
                ActivityBinder,
                PassportInjector,
                BaseInjector,
                PdfViewerComponent,
                PendingEnrollmentsInquiryInjector,
                CalibrationSuccessInjector,
                ScanCalibrationInjector,
                ActivityAttachable,
                SearchRequestListener,
                FlowStepInjector,
                ServiceNotAvailableInjector,
                SplashInjector,
                EnrollmentInjector,
                HostVisaFormInjector,
                VisaTypeCallback2,
                PelmeTecInjector,
                InvoiceInjector,
                AuthInjector,
                IntroFaceComponent,
                PassportPreviewComponent,
                ExceptionalFaceCaptureInjector,
                IntroExceptionalHandCaptureInjector,
                ExceptionalFaceCaptureListener,
                WhereNfcListener,
                dagger.hilt.android.components.ActivityComponent,
                dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
                dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
                GeneratedComponent {
}
