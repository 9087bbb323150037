/*
 * Builds the app's view models for dependency injection. Each numbered SwitchingProvider field
 * constructs a new object from the app component's repositories, API service and storage, and it
 * does so only when get is called. getHiltViewModelMap publishes all 36 fields under string keys.
 * The companion builders assemble helper graphs that several branches reuse: a case router, a
 * passport submitter, login and logout handlers, and a pending payment holder. Every call builds
 * new instances, so this code shares nothing between view models except what the app component
 * itself returns.
 */
package app.di.component

import app.adapter.CallbackAdapter
import app.applicant.ApplicantStateHolder
import app.audit.ApplicantCaseRouter
import app.audit.BiometricsUseCase
import app.audit.FingerprintQualityChecker
import app.audit.LoginHandler
import app.audit.StepResult
import app.auth2.ApiClientHolder
import app.auth2.PendingPaymentRepository
import app.capture.CaptureViewModel
import app.click.ClickViewModel
import app.docreader.SubmitGateway
import app.emaillogin.EmailLoginViewModel
import app.enrolment.RelativesViewModel
import app.enrolment.actions.ScanCalibrationViewModel
import app.enrolment.submit.ConfirmationViewModel
import enrollment.inquiry.EnrollmentInquiryViewModel
import app.enrollment.ui3.HostVisaFormViewModel
import app.core.confirmation.ConfirmationSource
import app.fillemail.FillEmailInfoViewModel
import app.flow.FingerprintRecaptureController
import app.footer.FooterViewModel
import app.form.FormViewModel
import app.helpsupport.ContactUsViewModel
import app.historycache.CrashesLock
import app.injection.SplashViewModelHolder
import app.invoice.InvoiceViewModel
import app.logout.LogoutViewModel
import app.medicalreport.FaceReportState
import app.medicalreport.FingerprintReportState
import app.passport.PassportSubmitter
import app.passport.ui.PassportDetailsViewModel
import app.passportdetails.EnrollmentViewModel
import app.payment.PendingPaymentHolder
import app.symelia.PendingEnrollmentsInquiryState
import app.resolve.ModuleClassFinder
import session.LogoutHandler
import app.session.SessionStringsHolder
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.text.StringHolder
import app.ui.base.UiStateViewModel
import update.UpdateChecker
import app.util2.DelegatingVarargsCall
import app.viewmodel.ViewModelHolder
import app.fenvoza.attachments.AttachmentsFormState
import app.wrapper.ProviderWrapper
import repository.UpdateRepository
import emailinfo.EmailInfoViewModel
import face.scoring.FaceScorer
import net.ZoomMath
import lorverix.ui.PassportCaptureProcessor
import supertypes.SupertypeLoader
import ui.PelmeTecViewModel
import visatype.VisaTypeViewModel
import app.format.GenderFormatter
import app.work.ScanSettings
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeViewModel
import facecapture.ExceptionalFaceCaptureViewModel
import faq.FaqsViewModel
import handcapture.HandCaptureViewModel
import livecapture.FaceCaptureViewModel
import passportpreview.PassportPreviewViewModel
import repository.EnrollmentRepository
import results.InquiryResultViewModel
import search.AppConfig as SearchForRequestViewModel

/**
 * Holds one SwitchingProvider per id from 0 to 35 and exposes all of them by string key through
 * getHiltViewModelMap. Each field's id must match the branch of the same number in
 * SwitchingProvider.get.
 */
class ServiceComponent(
    val component: AppComponent,
    config: ActivityRetainedComponent
) : ModuleComponentBase() {

    /**
     * Id 0: get builds an AttachmentsFormState. The same component is passed as appComponent and
     * as owner.component, so inside get both names refer to one AppComponent.
     */
    val interceptor = SwitchingProvider<Any>(component, this, 0)
    /**
     * Id 1: a FaceCaptureViewModel.
     */
    val mediaPipeline = SwitchingProvider<Any>(component, this, 1)
    /**
     * Id 2: a ConfirmationViewModel.
     */
    val caseRepository = SwitchingProvider<Any>(component, this, 2)
    /**
     * Id 3: an EmailInfoViewModel.
     */
    val faceCapture = SwitchingProvider<Any>(component, this, 3)
    /**
     * Id 4: an EnrollmentInquiryViewModel.
     */
    val otpSender = SwitchingProvider<Any>(component, this, 4)
    /**
     * Id 5: an ExceptionalFaceCaptureViewModel.
     */
    val livenessChecker = SwitchingProvider<Any>(component, this, 5)
    /**
     * Id 6: an InquiryResultViewModel.
     */
    val documentScanner = SwitchingProvider<Any>(component, this, 6)
    /**
     * Id 7: a CaptureViewModel.
     */
    val selfieCapture = SwitchingProvider<Any>(component, this, 7)
    /**
     * Id 8: a FaceReportState.
     */
    val consentStore = SwitchingProvider<Any>(component, this, 8)
    /**
     * Id 9: a FillEmailInfoViewModel.
     */
    val profileMapper = SwitchingProvider<Any>(component, this, 9)
    /**
     * Id 10: a FingerprintRecaptureController.
     */
    val enrollmentFlow = SwitchingProvider<Any>(component, this, 10)
    /**
     * Id 11: a FingerprintReportState.
     */
    val consentTracker = SwitchingProvider<Any>(component, this, 11)
    /**
     * Id 12: a FooterViewModel.
     */
    val languageSelector = SwitchingProvider<Any>(component, this, 12)
    /**
     * Id 13: a ContactUsViewModel.
     */
    val statusPresenter = SwitchingProvider<Any>(component, this, 13)
    /**
     * Id 14: a HostVisaFormViewModel.
     */
    val voiceGuide = SwitchingProvider<Any>(component, this, 14)
    /**
     * Id 15: a UiStateViewModel.
     */
    val cameraSupport = SwitchingProvider<Any>(component, this, 15)
    /**
     * Id 16: a HandCaptureViewModel.
     */
    val permissionChecker = SwitchingProvider<Any>(component, this, 16)
    /**
     * Id 17: an ApplicantStateHolder.
     */
    val ageVerifier = SwitchingProvider<Any>(component, this, 17)
    /**
     * Id 18: an InvoiceViewModel.
     */
    val phoneVerifier = SwitchingProvider<Any>(component, this, 18)
    /**
     * Id 19: a PassportDetailsViewModel.
     */
    val addressFormatter = SwitchingProvider<Any>(component, this, 19)
    /**
     * Id 20: a RelativesViewModel.
     */
    val networkMonitor = SwitchingProvider<Any>(component, this, 20)
    /**
     * Id 21: an EnrollmentViewModel.
     */
    val identityVerifier = SwitchingProvider<Any>(component, this, 21)
    /**
     * Id 22: a PassportPreviewViewModel.
     */
    val emailValidator = SwitchingProvider<Any>(component, this, 22)
    /**
     * Id 23: a PendingEnrollmentsInquiryState.
     */
    val termsReader = SwitchingProvider<Any>(component, this, 23)
    /**
     * Id 24: a FormViewModel.
     */
    val helpRouter = SwitchingProvider<Any>(component, this, 24)
    /**
     * Id 25: a ScanCalibrationViewModel.
     */
    val tutorialPlayer = SwitchingProvider<Any>(component, this, 25)
    /**
     * Id 26: a PassportCaptureProcessor.
     */
    val qrScanner = SwitchingProvider<Any>(component, this, 26)
    /**
     * Id 27: a ClickViewModel.
     */
    val ocrReader = SwitchingProvider<Any>(component, this, 27)
    /**
     * Id 28: a FaqsViewModel.
     */
    val sessionTimer = SwitchingProvider<Any>(component, this, 28)
    /**
     * Id 29: a SplashViewModelHolder.
     */
    val reportExporter = SwitchingProvider<Any>(component, this, 29)
    /**
     * Id 30: an EmailLoginViewModel.
     */
    val deviceInfo = SwitchingProvider<Any>(component, this, 30)
    /**
     * Id 31: the class imported as SearchForRequestViewModel.
     */
    val logoutHandler = SwitchingProvider<Any>(component, this, 31)
    /**
     * Id 32: a VisaTypeViewModel.
     */
    val notificationSettings = SwitchingProvider<Any>(component, this, 32)
    /**
     * Id 33: a PelmeTecViewModel.
     */
    val uploadQueue = SwitchingProvider<Any>(component, this, 33)
    /**
     * Id 34: a LogoutViewModel.
     */
    val cacheCleaner = SwitchingProvider<Any>(component, this, 34)
    /**
     * Id 35: a WelcomeViewModel.
     */
    val contextHolder = SwitchingProvider<Any>(component, this, 35)

    /**
     * Each call builds a new confirmation source over the session's storage and API; the view
     * models given one never share it.
     */
    fun createViewModelFactory() = ConfirmationSource(
        component.authRepository().localStorageManager,
        component.authRepository().restApi
    )

    /**
     * The builder holds Any values, so the final cast to a map of ViewModel providers cannot be
     * checked at runtime. Because generics are erased, the cast itself never throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> {
        // The 36 is only a capacity hint matching the 36 puts, and Guava's builder would still
        // accept more entries. If two of the decoded keys are equal, buildOrThrow throws
        // IllegalArgumentException rather than keeping either entry.
        val i = com.google.common.collect.ImmutableMap.builderWithExpectedSize<String, Any>(36)
        i.put(NativeCore.decode(819031179), interceptor)
        i.put(NativeCore.decode(97377317), mediaPipeline)
        i.put(NativeCore.decode(676848953), caseRepository)
        i.put(NativeCore.decode(395785806), faceCapture)
        i.put(NativeCore.decode(1416809516), otpSender)
        i.put(NativeCore.decode(1714436600), livenessChecker)
        i.put(NativeCore.decode(99495823), documentScanner)
        i.put(NativeCore.decode(2024911512), selfieCapture)
        i.put(NativeCore.decode(856922389), consentStore)
        i.put(NativeCore.decode(445796761), profileMapper)
        i.put(NativeCore.decode(1975251682), enrollmentFlow)
        i.put(NativeCore.decode(1567317333), consentTracker)
        i.put(NativeCore.decode(614072456), languageSelector)
        i.put(NativeCore.decode(658955484), statusPresenter)
        i.put(NativeCore.decode(1369252215), voiceGuide)
        i.put(NativeCore.decode(1344627700), cameraSupport)
        i.put(NativeCore.decode(1608667061), permissionChecker)
        i.put(NativeCore.decode(2128359623), ageVerifier)
        i.put(NativeCore.decode(1940088474), phoneVerifier)
        i.put(NativeCore.decode(1568242287), addressFormatter)
        i.put(NativeCore.decode(424481867), networkMonitor)
        i.put(NativeCore.decode(1816973494), identityVerifier)
        i.put(NativeCore.decode(1212154020), emailValidator)
        i.put(NativeCore.decode(1372879015), termsReader)
        i.put(NativeCore.decode(888803906), helpRouter)
        i.put(NativeCore.decode(869392012), tutorialPlayer)
        i.put(NativeCore.decode(571762049), qrScanner)
        i.put(NativeCore.decode(1426714226), ocrReader)
        i.put(NativeCore.decode(1924915284), sessionTimer)
        i.put(NativeCore.decode(1290217791), reportExporter)
        i.put(NativeCore.decode(1321979106), deviceInfo)
        i.put(NativeCore.decode(1383831102), logoutHandler)
        i.put(NativeCore.decode(1624402057), notificationSettings)
        i.put(NativeCore.decode(1074105214), uploadQueue)
        i.put(NativeCore.decode(1271540709), cacheCleaner)
        i.put(NativeCore.decode(45582344), contextHolder)
        // Guava's immutable map keeps insertion order, so iteration runs from id 0 to id 35.
        // Callers cannot add or remove entries.
        return i.buildOrThrow() as Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>>
    }

    /** No view model of the app takes assisted arguments. */
    override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()

    /**
     * One class serves all 36 ids. The id is fixed at construction and selects a branch in get, so
     * a field's id and its branch number must agree.
     */
    class SwitchingProvider<T>(val appComponent: AppComponent, val owner: ServiceComponent, val providerId: Int) : javax.inject.Provider<T> {

        // Every instance is created as SwitchingProvider<Any>, so each `as T` cast is unchecked
        // and cannot fail here.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Nothing is memoized, so two get calls on the same field return distinct objects,
            // each with its own freshly built dependencies.
            return when (providerId) {
                0 -> AttachmentsFormState(ViewModelHolder(ApiClientHolder(owner.component.apiServiceProvider.get()))) as T
                1 -> FaceCaptureViewModel(AppComponent.createAppConfig(appComponent), owner.component.apiServiceProvider.get(), owner.component.localStorageManager()) as T
                // Worked count: buildCaseController supplies two EnrollmentState objects,
                // buildCaptureFlow one, and this line one more, which makes four separate states.
                // The view model also receives two distinct ConfirmationSource objects, one from
                // buildCaptureFlow and one from the direct createViewModelFactory call.
                2 -> ConfirmationViewModel(buildCaseController(owner), buildCaptureFlow(owner), AppComponent.createAppConfig(appComponent),
                    BiometricsUseCase(AppComponent.qualityApiService(owner.component), owner.component.passportInfoRepository()),
                    owner.createViewModelFactory(), appComponent.applicantCaseStatusProvider.get(), EnrollmentState()) as T
                3 -> EmailInfoViewModel(
                    buildSessionRunner(owner),
                    appComponent.authRepository(),
                    EnrollmentState(),
                    appComponent.appProvider.get()
                ) as T
                // Branches 4, 23 and 25 each wrap their own PolyVector in a new
                // EnrollmentRepository, so those objects never share a repository instance.
                4 -> EnrollmentInquiryViewModel(EnrollmentRepository(PolyVector(owner.component.apiServiceProvider.get()))) as T
                5 -> ExceptionalFaceCaptureViewModel(EnrollmentState()) as T
                6 -> InquiryResultViewModel() as T
                7 -> {
                    // Reading the static field initializes the class before construction.
                    val initState = CaptureViewModel.INIT_STATE
                    // This receives its own case router and a single ConfirmationSource. Unlike
                    // branch 2, no passport submitter is built.
                    CaptureViewModel(buildCaseController(owner), AppComponent.createAppConfig(appComponent),
                        AppComponent.qualityApiService(owner.component), owner.createViewModelFactory(),
                        appComponent.authRepository(), appComponent.appProvider.get()) as T
                }
                8 -> FaceReportState(EnrollmentState()) as T
                9 -> FillEmailInfoViewModel(buildSessionRunner(owner)) as T
                // qualityApiService is requested twice, once for BiometricsUseCase and once for
                // FingerprintQualityChecker. authRepository reaches the controller by three paths:
                // the checker, ScanSettings, and the direct argument.
                10 -> FingerprintRecaptureController(
                    BiometricsUseCase(AppComponent.qualityApiService(owner.component), owner.component.passportInfoRepository()),
                    FingerprintQualityChecker(AppComponent.qualityApiService(owner.component), owner.component.authRepository()),
                    ScanSettings(appComponent.authRepository()), appComponent.appProvider.get(),
                    appComponent.passportInfoRepository(), EnrollmentState(),
                    appComponent.auditLoggerProvider.get(),
                    appComponent.authRepository()
                ) as T
                11 -> FingerprintReportState(EnrollmentState()) as T
                12 -> FooterViewModel(buildRequestHandler(owner)) as T
                // Unlike branch 0, this ViewModelHolder uses the no-argument constructor.
                13 -> ContactUsViewModel(ViewModelHolder(), WorkTagDaoImpl(owner.component.apiServiceProvider.get(), owner.component.localStorageManager()),
                    appComponent.analyticsTrackerProvider.get(), appComponent.localStorageManager(), EnrollmentState()) as T
                14 -> HostVisaFormViewModel(ApplicantUuidFetcher(CrashesLock(owner.component.apiServiceProvider.get(), EnrollmentState()))) as T
                15 -> UiStateViewModel() as T
                16 -> HandCaptureViewModel() as T
                17 -> ApplicantStateHolder(
                    EnrollmentState()
                ) as T
                // buildUploadTask creates a new PendingPaymentRepository here. The CallbackAdapter
                // chain gets its own EnrollmentState, separate from the one passed last.
                18 -> InvoiceViewModel(buildUploadTask(owner), CallbackAdapter(DelegatingVarargsCall(owner.component.authRepository(), EnrollmentState(), owner.component.apiServiceProvider.get())),
                    appComponent.authRepository(),
                    appComponent.localStorageManager(),
                    EnrollmentState()
                ) as T
                19 -> PassportDetailsViewModel(ViewModelHolder(), buildCaptureFlow(owner), buildUploadTask(owner)) as T
                20 -> RelativesViewModel(EnrollmentState()) as T
                // Worked count: there are two ConfirmationSource objects, from buildCaptureFlow
                // and from createViewModelFactory, and two EnrollmentState objects, from
                // buildCaptureFlow and from the direct argument.
                21 -> EnrollmentViewModel(buildCaptureFlow(owner),
                    ViewModelHolder(),
                    buildUploadTask(owner),
                    appComponent.applicantCaseStatusProvider.get(), owner.createViewModelFactory(), EnrollmentState(), SessionStringsHolder(
                        StringHolder(owner.component.apiServiceProvider.get())), appComponent.localStorageManager(),
                    ModuleClassFinder(owner.component.localStorageManager())
                ) as T
                22 -> PassportPreviewViewModel(buildCaptureFlow(owner)) as T
                23 -> PendingEnrollmentsInquiryState(EnrollmentRepository(PolyVector(owner.component.apiServiceProvider.get()))) as T
                24 -> FormViewModel(EnrollmentState()) as T
                25 -> ScanCalibrationViewModel(EnrollmentRepository(PolyVector(owner.component.apiServiceProvider.get()))) as T
                26 -> PassportCaptureProcessor(buildCaptureFlow(owner), appComponent.analyticsTrackerProvider.get(),
                    appComponent.passportInfoRepository(),
                    GenderFormatter()) as T
                27 -> ClickViewModel(SupertypeLoader(FaceScorer(owner.component.apiServiceProvider.get())),
                    appComponent.analyticsTrackerProvider.get(),
                    appComponent.localStorageManager()) as T
                28 -> FaqsViewModel() as T
                // The whole update chain is built fresh on each call: an UpdateChecker over the
                // API service, storage and a new ZoomMath, wrapped in an UpdateRepository.
                29 -> SplashViewModelHolder(UpdateRepository(UpdateChecker(owner.component.apiServiceProvider.get(), owner.component.localStorageManager(), ZoomMath()))) as T
                30 -> EmailLoginViewModel(buildSessionRunner(owner), owner.createViewModelFactory()) as T
                // SearchForRequestViewModel is the import alias of search.AppConfig, so this
                // branch constructs that class with no arguments.
                31 -> SearchForRequestViewModel() as T
                32 -> VisaTypeViewModel(appComponent.applicantCaseStatusProvider.get(), owner.createViewModelFactory(), buildCaptureFlow(owner), EnrollmentState()) as T
                33 -> PelmeTecViewModel(buildUploadTask(owner)) as T
                34 -> LogoutViewModel(buildRequestHandler(owner)) as T
                35 -> WelcomeViewModel(appComponent.appProvider.get()) as T
                else -> throw AssertionError(providerId)
            }
        }
    }

    object ProviderIds {
        const val DEFAULT_INDEX = 0
    }

    companion object {
        /**
         * The API service and storage are fetched once into locals and handed to SubmitGateway.
         * The router ends up with two separate EnrollmentState objects, one inside the gateway and
         * one of its own.
         */
        @JvmStatic
        fun buildCaseController(owner: ServiceComponent): ApplicantCaseRouter {
            val apiService = owner.component.apiServiceProvider.get()
            val localStorageManager = owner.component.localStorageManager()
            return ApplicantCaseRouter(
                SubmitGateway(
                    EnrollmentState(),
                    localStorageManager,
                    apiService
                ),
                owner.component.passportInfoRepository(),
                AppComponent.qualityApiService(owner.component),
                owner.component.authRepository(),
                owner.component.applicantCaseStatusProvider.get(),
                EnrollmentState()
            )
        }

        /**
         * Each call makes a new PassportSubmitter with its own ConfirmationSource and
         * EnrollmentState. Branches 2, 19, 21, 22, 26 and 32 therefore each hold a different
         * submitter.
         */
        @JvmStatic
        fun buildCaptureFlow(owner: ServiceComponent) = PassportSubmitter(owner.component.passportInfoRepository(),
            owner.component.authRepository(),
            owner.createViewModelFactory(),
            EnrollmentState()
        )

        /**
         * Used by branches 3, 9 and 30, and each of them gets a separate LoginHandler with its own
         * EnrollmentState.
         */
        @JvmStatic
        fun buildSessionRunner(owner: ServiceComponent) = LoginHandler(owner.component.authRepository(),
            owner.component.appProvider.get(),
            EnrollmentState()
        )

        /**
         * Used by branches 12 and 34. The ProviderWrapper here wraps local storage together with a
         * new EnrollmentState.
         */
        @JvmStatic
        fun buildRequestHandler(owner: ServiceComponent) =
            LogoutHandler(ProviderWrapper(owner.component.localStorageManager(), EnrollmentState()),
                owner.component.analyticsTrackerProvider.get(),
                owner.component.applicantCaseStatusProvider.get()
            )

        /**
         * Used by branches 18, 19, 21 and 33, and each call creates its own
         * PendingPaymentRepository over the API service and storage.
         */
        @JvmStatic
        fun buildUploadTask(owner: ServiceComponent): PendingPaymentHolder {
            val repository = PendingPaymentRepository(
                owner.component.apiServiceProvider.get(),
                owner.component.localStorageManager()
            )
            // Both results are unused; the holder keeps only the repository.
            owner.component.passportInfoRepository()
            owner.component.context()
            // The holder is created with no arguments and receives its repository by property
            // assignment, so the object returned already carries it.
            val holder = PendingPaymentHolder()
            holder.repository = repository
            return holder
        }
    }
}
