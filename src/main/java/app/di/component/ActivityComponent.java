package app.di.component;

import R2.c0_2;
import R2.t;

import app.ui2.ImageLoader;

import app.formatting.GenderFormatter;
import app.documents.DocumentUrlProvider;
import app.audit.SecurityChecksUseCase;
import app.session3.EnrollmentState;
import app.strings.NativeCore;

import com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity;
import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.calibrationemail.CalibrationEmailActivity;
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;
import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FingerprintMedicalReportActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.IntroExceptionalFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture.IntroExceptionalHandCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.faqs.FAQsActivity;
import com.miterel.biometricselfenrolment.presentation.finish.FinishActivity;
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity;
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity;
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity;
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity;
import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity;
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity;
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity;
import com.miterel.biometricselfenrolment.presentation.pdfviewer.PDFViewerActivity;
import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity;
import com.miterel.biometricselfenrolment.presentation.scancalibration.CalibrationSuccessActivity;
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity;
import com.miterel.biometricselfenrolment.presentation.serviceenrollorquery.ServiceEnrollOrInqueryActivity;
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity;
import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity;
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity;
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;
import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;
import com.miterel.biometricselfenrolment.presentation.whereisnfc.WhereNFCActivity;

/**
 * Activity-level component. Each inject method writes into public fields of the target activity,
 * so those fields must not be reassigned before injection.
 */
public final class ActivityComponent extends AppComponentBase {

    public static final class Constants {
        public static final int INITIAL_INDEX = 0;
    }

    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    /**
     * Exposes this instance so child components receive the same activity component.
     */
    public final ActivityComponent activityComponent = this;

    public ActivityComponent(AppComponent appComponent,
                               ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory a() {
        // The 36 here matches the number of entries added below; change both together when a key
        // is added or removed.
        B9.b_2.c(36, NativeCore.lookup(353797064));
        // The initial size of 36 equals the entry count, so the builder never needs to grow.
        t.a_2 builder = new t.a_2<>(36);
        // Every key maps to TRUE, so only the presence of a key carries information.
        Boolean enabled = Boolean.TRUE;
        builder.b(NativeCore.lookup(614786631), enabled);
        builder.b(NativeCore.lookup(1920840832), enabled);
        builder.b(NativeCore.lookup(1652589423), enabled);
        builder.b(NativeCore.lookup(661958636), enabled);
        builder.b(NativeCore.lookup(451820259), enabled);
        builder.b(NativeCore.lookup(1304078934), enabled);
        builder.b(NativeCore.lookup(1225307028), enabled);
        builder.b(NativeCore.lookup(755355554), enabled);
        builder.b(NativeCore.lookup(1727693278), enabled);
        builder.b(NativeCore.lookup(1560682894), enabled);
        builder.b(NativeCore.lookup(384944982), enabled);
        builder.b(NativeCore.lookup(1874363570), enabled);
        builder.b(NativeCore.lookup(698379880), enabled);
        builder.b(NativeCore.lookup(1193018502), enabled);
        builder.b(NativeCore.lookup(650516611), enabled);
        builder.b(NativeCore.lookup(330656515), enabled);
        builder.b(NativeCore.lookup(2106623992), enabled);
        builder.b(NativeCore.lookup(1155182205), enabled);
        builder.b(NativeCore.lookup(221356122), enabled);
        builder.b(NativeCore.lookup(854407945), enabled);
        builder.b(NativeCore.lookup(2020668445), enabled);
        builder.b(NativeCore.lookup(980771896), enabled);
        builder.b(NativeCore.lookup(690155285), enabled);
        builder.b(NativeCore.lookup(996507109), enabled);
        builder.b(NativeCore.lookup(2136122937), enabled);
        builder.b(NativeCore.lookup(1479551041), enabled);
        builder.b(NativeCore.lookup(1420966534), enabled);
        builder.b(NativeCore.lookup(446300428), enabled);
        builder.b(NativeCore.lookup(1782032130), enabled);
        builder.b(NativeCore.lookup(2033004714), enabled);
        builder.b(NativeCore.lookup(837028690), enabled);
        builder.b(NativeCore.lookup(2031079893), enabled);
        builder.b(NativeCore.lookup(655097893), enabled);
        builder.b(NativeCore.lookup(1529644006), enabled);
        builder.b(NativeCore.lookup(934054208), enabled);
        builder.b(NativeCore.lookup(1210383475), enabled);
        // The key set is built anew on every call to this method; nothing is cached between calls.
        c0_2 keys = builder.a(true);
        i9.b_2 keyMap = new i9.b_2<>(keys);
        // This builder receives the app and retained components but not this activity component.
        // Objects it creates therefore cannot reach activity-level bindings.
        WorkTagDaoImpl viewModelComponentBuilder = new WorkTagDaoImpl(appComponent, activityRetainedComponent);
        return new dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory(keyMap, viewModelComponentBuilder);
    }

    @Override
    public ViewModelComponent S() {
        // Returns a new instance on every call, sharing the same three parent components.
        return new ViewModelComponent(appComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public ChildComponentBuilder s() {
        // Also built fresh on each call and not cached.
        return new ChildComponentBuilder(appComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public void inject(LorveRixActivity activity) {
        // Every activity gets its own new SecurityChecksUseCase and EnrollmentState. Nothing is
        // shared between screens through these fields, and a recreated activity starts with fresh
        // ones. These three assignments are the base every method here repeats; screen-specific
        // fields follow them.
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // decoder and formController come from the same two providers used for the fingerprint and
        // face capture screens.
        activity.decoder = appComponent.configProvider.get();
        // A new GenderFormatter per injection; no instance is shared with other screens.
        activity.validator = new GenderFormatter();
        activity.formController = appComponent.auditLoggerProvider.get();
    }

    @Override
    public void inject(CalibrationSuccessActivity activity) {
        // Only the common base fields; this screen takes nothing screen-specific.
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectActivity(InquiryResultActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectServiceEnrollOrInqueryActivity(ServiceEnrollOrInqueryActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectIntroCalibrationActivity(IntroCalibrationActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void inject(ConfirmationActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Here the formatter goes into viewBinding, not validator as on other screens.
        activity.viewBinding = new GenderFormatter();
        // The cast throws ClassCastException if the stored application context is not a
        // BaseApplication.
        activity.enrollmentGate = new ImageLoader((BaseApplication) appComponent.applicationContextModule.applicationContext);
    }

    @Override
    public void inject(ScanCalibrationActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void onSplashEvent(SplashActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectCalibrationEmailActivity(CalibrationEmailActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectTermsPrivacyActivity(TermsPrivacyActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // The URL provider wraps a session obtained at injection time, so it is built again each
        // time the activity is injected.
        activity.helper = new DocumentUrlProvider(appComponent.createSession());
    }

    @Override
    public void injectPassportPreviewActivity(PassportPreviewActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectActivity(IntroBiometricsCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectFAQsActivity(FAQsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectIntroFaceCaptureActivity(IntroFaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void inject(HostVisaFormActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void inject(PelmeTecActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void inject(EnrollmentInquiryActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // On this screen the formatter is assigned to stringResources.
        activity.stringResources = new GenderFormatter();
        // This field receives the nationality repository, whatever its name suggests.
        activity.mediaFactory = appComponent.createNationalityRepository();
        // Receives the same kind of session object that DocumentUrlProvider is built from
        // elsewhere.
        activity.optionSource = appComponent.createSession();
    }

    @Override
    public void inject(ContactUsFormActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // The contact form gets the nationality repository in fileValidator.
        activity.fileValidator = appComponent.createNationalityRepository();
    }

    @Override
    public void injectWhereNFCActivity(WhereNFCActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectIntroLorveRixActivity(IntroLorveRixActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void onServiceNotAvailable(ServiceNotAvailableActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void onBeforeStart(BeforeStartActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectPassportDetailsActivity(PassportDetailsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Same formatter assignment as the visa type and pending-enrolment screens.
        activity.validator = new GenderFormatter();
    }

    @Override
    public void injectInfoActivity(InfoActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // The header is stored here, unlike the welcome screen, which discards it.
        activity.header = appComponent.createHeader();
        // createSession is called twice in this method, once wrapped and once stored directly.
        // Whether both calls give the same object depends on createSession.
        activity.settings = new DocumentUrlProvider(appComponent.createSession());
        activity.sessionHolder = appComponent.createSession();
    }

    @Override
    public void injectFinishActivity(FinishActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectExceptionalFaceCaptureActivity(ExceptionalFaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectIntroExceptionalHandCaptureActivity(IntroExceptionalHandCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectIntroExceptionalFaceCaptureActivity(IntroExceptionalFaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void inject(ContactUsResultActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectInvoiceDetailsActivity(InvoiceDetailsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Results are not stored; the calls are kept for their side effects
        appComponent.createHeader();
        appComponent.createSession();
    }

    @Override
    public void injectPendingEnrollmentsInquiryActivity(PendingEnrollmentsInquiryActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.validator = new GenderFormatter();
        // The nationality repository goes into fileSource on this screen.
        activity.fileSource = appComponent.createNationalityRepository();
    }

    @Override
    public void injectManualPassportDetailsActivity(ManualPassportDetailsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectSearchForRequestActivity(SearchForRequestActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectActivity(FingerPrintCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Same provider pair as LorveRixActivity; keep the two screens in step if either
        // changes.
        activity.decoder = appComponent.configProvider.get();
        activity.formController = appComponent.auditLoggerProvider.get();
    }

    @Override
    public void injectFaceCaptureActivity(FaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Face capture uses the same decoder and formController sources as fingerprint capture.
        activity.decoder = appComponent.configProvider.get();
        activity.formController = appComponent.auditLoggerProvider.get();
    }

    @Override
    public void inject(VisaTypeActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.validator = new GenderFormatter();
    }

    @Override
    public void injectIntroNfcActivity(IntroNfcActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void attach(PDFViewerActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    @Override
    public void injectEmailInfoActivity(EmailInfoActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * The method name comes from the implemented interface; it injects the fingerprint medical
     * report screen.
     */
    @Override
    public void onToolsEvent(FingerprintMedicalReportActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // applicantCaseStatusProvider is read only by the two medical report screens.
        activity.userSession = appComponent.applicantCaseStatusProvider.get();
    }

    /**
     * Despite its name, this method injects the face medical report screen with the same fields as
     * the fingerprint one.
     */
    @Override
    public void onCaptureReady(FaceMedicalReportActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.userSession = appComponent.applicantCaseStatusProvider.get();
    }
}
