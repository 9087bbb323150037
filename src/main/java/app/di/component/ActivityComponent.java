/*
 * Builds the activity-level dependency graph. Each injection method fills one enrollment screen's
 * fields, taking shared objects from the app component's providers and factory methods and
 * creating small helpers new on each call. The same instance also returns the view-model key set
 * with its factory, plus builders for fragment-level and view-level children. Those builders
 * receive the app, retained and activity components, so lower levels can reach every parent
 * binding. ComponentPair.build() makes a new instance on each call, so no two activities share an
 * ActivityComponent.
 */
package app.di.component;

import com.google.common.collect.ImmutableMap;

import app.ui2.ImageLoader;

import app.format.GenderFormatter;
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
 * Activity-scoped component whose methods implement the injector and listener interfaces gathered
 * in AppComponentBase. It holds no state beyond its two parents and a reference to itself.
 */
public final class ActivityComponent extends AppComponentBase {

    public static final class Constants {
        public static final int INITIAL_INDEX = 0;
    }

    /**
     * Parent at application level; every provider and factory call in the injection methods goes
     * through it.
     */
    public final AppComponent appComponent;
    /**
     * Parent at retained level; it is only passed on to the view-model and child builders and is
     * never read directly here.
     */
    public final ActivityRetainedComponent activityRetainedComponent;
    /**
     * Self reference handed to the fragment and view builders as their activity-level parent, so
     * children built from this component point back to this exact instance.
     */
    public final ActivityComponent activityComponent = this;

    /**
     * Stores both parents as given, with no null checks; a null parent only fails later, on the
     * first provider or factory access.
     */
    public ActivityComponent(AppComponent appComponent,
                               ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Builds a new key map on every call, keeps only its key set, and passes that to Hilt together
     * with a new builder made from the two parents. Nothing is cached between calls.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The 36 here matches the number of entries added below; change both together when a key
        // is added or removed.
        // The initial size of 36 equals the entry count, so the builder never needs to grow.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(36);
        // All map values are this one TRUE, and only the key set is used below, so the values
        // carry no meaning of their own.
        Boolean enabled = Boolean.TRUE;
        // Each key is fetched at run time through NativeCore.lookup. All lookups run again
        // whenever this method is called.
        builder.put(NativeCore.lookup(614786631), enabled);
        builder.put(NativeCore.lookup(1920840832), enabled);
        builder.put(NativeCore.lookup(1652589423), enabled);
        builder.put(NativeCore.lookup(661958636), enabled);
        builder.put(NativeCore.lookup(451820259), enabled);
        builder.put(NativeCore.lookup(1304078934), enabled);
        builder.put(NativeCore.lookup(1225307028), enabled);
        builder.put(NativeCore.lookup(755355554), enabled);
        builder.put(NativeCore.lookup(1727693278), enabled);
        builder.put(NativeCore.lookup(1560682894), enabled);
        builder.put(NativeCore.lookup(384944982), enabled);
        builder.put(NativeCore.lookup(1874363570), enabled);
        builder.put(NativeCore.lookup(698379880), enabled);
        builder.put(NativeCore.lookup(1193018502), enabled);
        builder.put(NativeCore.lookup(650516611), enabled);
        builder.put(NativeCore.lookup(330656515), enabled);
        builder.put(NativeCore.lookup(2106623992), enabled);
        builder.put(NativeCore.lookup(1155182205), enabled);
        builder.put(NativeCore.lookup(221356122), enabled);
        builder.put(NativeCore.lookup(854407945), enabled);
        builder.put(NativeCore.lookup(2020668445), enabled);
        builder.put(NativeCore.lookup(980771896), enabled);
        builder.put(NativeCore.lookup(690155285), enabled);
        builder.put(NativeCore.lookup(996507109), enabled);
        builder.put(NativeCore.lookup(2136122937), enabled);
        builder.put(NativeCore.lookup(1479551041), enabled);
        builder.put(NativeCore.lookup(1420966534), enabled);
        builder.put(NativeCore.lookup(446300428), enabled);
        builder.put(NativeCore.lookup(1782032130), enabled);
        builder.put(NativeCore.lookup(2033004714), enabled);
        builder.put(NativeCore.lookup(837028690), enabled);
        builder.put(NativeCore.lookup(2031079893), enabled);
        builder.put(NativeCore.lookup(655097893), enabled);
        builder.put(NativeCore.lookup(1529644006), enabled);
        builder.put(NativeCore.lookup(934054208), enabled);
        builder.put(NativeCore.lookup(1210383475), enabled);
        // buildOrThrow rejects duplicate keys with IllegalArgumentException, so if two lookups
        // returned the same string, this method would throw instead of silently collapsing them.
        ImmutableMap<String, Boolean> keys = builder.buildOrThrow();
        // WorkTagDaoImpl gets only the app and retained components, not this activity component,
        // and becomes the second argument to Hilt's factory.
        WorkTagDaoImpl viewModelComponentBuilder = new WorkTagDaoImpl(appComponent, activityRetainedComponent);
        // Only the key set is handed on; the Boolean values built above are discarded here.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys.keySet(), viewModelComponentBuilder);
    }

    /**
     * Returns a new ViewModelComponent on each call, carrying all three parents. Its build() is
     * what produces a FragmentComponent, despite the class name.
     */
    @Override
    public ViewModelComponent fragmentComponentBuilder() {
        return new ViewModelComponent(appComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * Same pattern as the fragment builder: a new ChildComponentBuilder per call, holding all
     * three parents.
     */
    @Override
    public ChildComponentBuilder viewComponentBuilder() {
        return new ChildComponentBuilder(appComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * Fills six fields, the most of any method here, adding stringHelper, timer and auditLogger to
     * the three assignments every screen gets.
     */
    @Override
    public void attach(LorveRixActivity activity) {
        // Every injection method in this class begins with these three assignments.
        // SecurityChecksUseCase and EnrollmentState are created new on each call, so two screens
        // never receive the same instance of either; sessionProvider is whatever the app
        // component's analytics provider returns.
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // timer and auditLogger come from the same two providers used for the fingerprint and
        // face capture screens.
        activity.timer = appComponent.configProvider.get();
        // A new GenderFormatter per injection, assigned here to a field named stringHelper.
        activity.stringHelper = new GenderFormatter();
        activity.auditLogger = appComponent.auditLoggerProvider.get();
    }

    /**
     * Only the three common fields; the same holds for every method below that adds no further
     * assignments.
     */
    @Override
    public void inject(CalibrationSuccessActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectActivity(InquiryResultActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectServiceEnrollOrInqueryActivity(ServiceEnrollOrInqueryActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectIntroCalibrationActivity(IntroCalibrationActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Adds a formatter and an image loader to the three common fields.
     */
    @Override
    public void inject(ConfirmationActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.genderFormatter = new GenderFormatter();
        // The app context is cast to BaseApplication; if context() returned any other type, this
        // line would throw ClassCastException during injection.
        activity.imageLoader = new ImageLoader((BaseApplication) appComponent.context());
    }

    @Override
    public void inject(ScanCalibrationActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Splash screen injection; only the three common fields.
     */
    @Override
    public void onSplashEvent(SplashActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectCalibrationEmailActivity(CalibrationEmailActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Adds a document URL helper to the three common fields.
     */
    @Override
    public void injectTermsPrivacyActivity(TermsPrivacyActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // createSession() is called once per injection, and its result is handed straight to a new
        // DocumentUrlProvider.
        activity.helper = new DocumentUrlProvider(appComponent.createSession());
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void inject(PassportPreviewActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectActivity(IntroBiometricsCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectFAQsActivity(FAQsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void inject(IntroFaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void inject(HostVisaFormActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void inject(PelmeTecActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Adds three fields, each taken from a separate call: a new GenderFormatter, the auth
     * repository and a session.
     */
    @Override
    public void inject(EnrollmentInquiryActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // A GenderFormatter is stored in a field named navigator; the field name does not match
        // the type.
        activity.navigator = new GenderFormatter();
        // The field named nationalityRepository receives authRepository(); the two names differ.
        activity.nationalityRepository = appComponent.authRepository();
        activity.session = appComponent.createSession();
    }

    /**
     * Adds one field to the three common ones.
     */
    @Override
    public void inject(ContactUsFormActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // The field named session is filled from authRepository(), not from createSession().
        activity.session = appComponent.authRepository();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void onWhereNfc(WhereNFCActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectIntroLorveRix(IntroLorveRixActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void onServiceNotAvailable(ServiceNotAvailableActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void onBeforeStart(BeforeStartActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Adds a GenderFormatter, stored as formatter.
     */
    @Override
    public void bind(PassportDetailsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.formatter = new GenderFormatter();
    }

    /**
     * Adds three fields; two of them depend on createSession().
     */
    @Override
    public void injectInfoActivity(InfoActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // header receives the local storage manager from the app component.
        activity.header = appComponent.localStorageManager();
        // createSession() is called twice in this method: once here for the DocumentUrlProvider
        // and once below for sessionHolder.
        activity.settings = new DocumentUrlProvider(appComponent.createSession());
        activity.sessionHolder = appComponent.createSession();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectFinishActivity(FinishActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectExceptionalFaceCapture(ExceptionalFaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectIntroExceptionalHandCapture(IntroExceptionalHandCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void onExceptionalFaceCapture(IntroExceptionalFaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void inject(ContactUsResultActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectActivity(InvoiceDetailsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Sets only the three common fields, then calls two app component methods without storing
     * their results.
     */
    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Results are not stored; the calls are kept for their side effects
        appComponent.localStorageManager();
        appComponent.createSession();
    }

    /**
     * Adds a formatter and the auth repository, under the field names preferences and
     * nationalityState.
     */
    @Override
    public void injectActivity(PendingEnrollmentsInquiryActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.preferences = new GenderFormatter();
        activity.nationalityState = appComponent.authRepository();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void injectManualPassportDetailsActivity(ManualPassportDetailsActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void onSearchForRequest(SearchForRequestActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Adds timer and auditUseCase. LorveRixActivity fills the same pair, but names the audit field
     * auditLogger there.
     */
    @Override
    public void onCaptureReady(FingerPrintCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Same provider pair as LorveRixActivity; keep the two screens in step if either
        // changes.
        activity.timer = appComponent.configProvider.get();
        activity.auditUseCase = appComponent.auditLoggerProvider.get();
    }

    /**
     * Adds the same timer and audit pair as fingerprint capture.
     */
    @Override
    public void injectFaceCaptureActivity(FaceCaptureActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Face capture uses the same timer and auditUseCase sources as fingerprint capture.
        activity.timer = appComponent.configProvider.get();
        activity.auditUseCase = appComponent.auditLoggerProvider.get();
    }

    /**
     * Adds a GenderFormatter, stored in a field named validator.
     */
    @Override
    public void onVisaTypeResult(VisaTypeActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.validator = new GenderFormatter();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void onIntroReady(IntroNfcActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void inject(PDFViewerActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Only the three common fields.
     */
    @Override
    public void onEmailInfoResult(EmailInfoActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
    }

    /**
     * Injects the fingerprint medical report screen.
     */
    @Override
    public void onFingerprintReportRequested(FingerprintMedicalReportActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        // Each injection calls get() on the applicant case status provider; the face report screen
        // below does the same.
        activity.applicantCaseStatus = appComponent.applicantCaseStatusProvider.get();
    }

    /**
     * Injects the face medical report screen with the same fields as the fingerprint one.
     */
    @Override
    public void onFaceReportRequested(FaceMedicalReportActivity activity) {
        activity.navigationHost = new SecurityChecksUseCase();
        activity.sessionProvider = appComponent.analyticsTrackerProvider.get();
        activity.stringTransformer2 = new EnrollmentState();
        activity.applicantCaseStatus = appComponent.applicantCaseStatusProvider.get();
    }
}
