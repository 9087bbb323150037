/*
 * Declares the Retrofit endpoints of the enrolment backend. They cover update checks, eligibility
 * checks, passwordless login, proof-of-work settings, payments, fingerprint quality, file upload,
 * audits, support tickets and enrollment submission and inquiry. Every method is a suspend
 * function, so it must be called from a coroutine, and Retrofit generates the implementation.
 * Paths are relative and are resolved against the base URL of the Retrofit instance. Two methods
 * carry ResponseInfo, which MockResponseAdapterFactory reads when Retrofit builds them, to
 * register a canned response for that path.
 */
package app.net

import com.miterel.biometricselfenrolment.data.remote.model.ApplicantUuidResponse
import com.miterel.biometricselfenrolment.data.remote.model.AuditBody
import com.miterel.biometricselfenrolment.data.remote.model.BlockUserRequest
import com.miterel.biometricselfenrolment.data.remote.model.CheckCalibrationEligibilityRespons
import com.miterel.biometricselfenrolment.data.remote.model.CheckEmailEligibilityRequest
import com.miterel.biometricselfenrolment.data.remote.model.CheckEnrollmentEligibilityResponse
import com.miterel.biometricselfenrolment.data.remote.model.CommonResponse
import com.miterel.biometricselfenrolment.data.remote.model.DeviceCalibrationsRequest
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSubmissionResponse
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryRequest
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentsInquiryListResponse
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintQualityCheckResponse
import com.miterel.biometricselfenrolment.data.remote.model.HajjInquireRequest
import com.miterel.biometricselfenrolment.data.remote.model.HajjInquireResponse
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportBody
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportLookupsContainer
import com.miterel.biometricselfenrolment.data.remote.model.HelpSupportResponse
import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksBody
import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksResponse
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.LoginResponse
import com.miterel.biometricselfenrolment.data.remote.model.MofaQualityRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.PassportInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.PaymentCheckoutRequest
import com.miterel.biometricselfenrolment.data.remote.model.PaymentCheckoutResponse
import com.miterel.biometricselfenrolment.data.remote.model.PaymentStatusResponse
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentResponse
import com.miterel.biometricselfenrolment.data.remote.model.PowSettingsResponse
import com.miterel.biometricselfenrolment.data.remote.model.QuestionnaireSubmitRequest
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest
import com.miterel.biometricselfenrolment.data.remote.model.TicketRequestStatus
import com.miterel.biometricselfenrolment.data.remote.model.UpdateCrmTicket
import com.miterel.biometricselfenrolment.data.remote.model.UpdateStatusResponse
import com.miterel.biometricselfenrolment.data.remote.model.UploadFileResponse
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessResponse
import com.miterel.biometricselfenrolment.data.remote.model.VoucherRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    companion object {
        /**
         * Path fragments are given without the "v1/" segment that the annotations below use. For
         * example, "oauth/token" corresponds to login's "v1/oauth/token", and "supports/" is the
         * common start of every support path.
         */
        val endpoints: List<String> = listOf(
            "oauth/passwordless", "oauth/token", "oauth/verify-passwordless",
            "pow_settings", "versioning/check_for_update", "supports/lookups",
            "supports/submit_request", "supports/update_support_ticket", "supports/"
        )
    }

    /**
     * Each argument becomes a query parameter, for example
     * v1/versioning/check_for_update?platform=...&app_id=...&version=....
     */
    @GET("v1/versioning/check_for_update")
    suspend fun checkForUpdate(
        @Query("platform") platform: String,
        @Query("app_id") appId: String,
        @Query("version") version: String
    ): UpdateStatusResponse

    @GET("v1/check_enrollment_eligibility")
    suspend fun checkEnrollmentEligibility(
        @Query("embassy_id") embassyId: String
    ): CheckEnrollmentEligibilityResponse

    @POST("v1/device_calibrations/check_calibration_eligibility")
    suspend fun checkCalibrationEligibility(
        @Body emailEligibility: CheckEmailEligibilityRequest
    ): CheckCalibrationEligibilityRespons

    /**
     * Retrofit leaves out a header whose argument is null, so passing null for pow or powTime
     * sends the request without X-Pow or X-Pow-Time. The raw ResponseBody is returned unparsed, so
     * the caller must read it and close it.
     */
    @POST("v1/oauth/passwordless")
    suspend fun requestPasswordlessOtp(
        @Body request: OTPSRequest,
        @Header(value = "X-Pow") pow: String?,
        @Header(value = "X-Pow-Time") powTime: String?
    ): ResponseBody

    /**
     * These fixed headers are sent on every call, alongside the four nullable headers below, each
     * of which is omitted when its argument is null.
     */
    @Headers(value = ["accept: text/plain; ver=1.0", "Content-Type: application/json; ver=1.0"])
    @POST("v1/oauth/verify-passwordless")
    suspend fun verifyPasswordless(
        @Body request: VerifyPasswordlessRequest,
        @Header(value = "Accept-Language") acceptLanguage: String?,
        @Header(value = "X-Transaction-Id") transactionId: String?,
        @Header(value = "X-Bio-Id") bioId: String?,
        @Header(value = "Device-Model") deviceModel: String?
    ): VerifyPasswordlessResponse

    /**
     * Takes no arguments and returns the parsed settings body.
     */
    @GET("v1/pow_settings")
    suspend fun getPowSettings(): PowSettingsResponse

    @GET("v1/supports/lookups")
    suspend fun getHelpAndSupportLookups(): HelpAndSupportLookupsContainer

    @POST("v1/applicant_info_validation")
    suspend fun validatePassportInfo(
        @Body request: PassportInfoRequest
    ): CommonResponse

    /**
     * MockResponseAdapterFactory turns this into a registered mock: status 200 with body "{}",
     * keyed by this GET path.
     */
    @ResponseInfo(responseCode = 200, responseBody = "{}")
    @GET("v1/billing/check_pending_payments")
    suspend fun getPendingPayments(
        @Query("passport_number") passportNumber: String,
        @Query("nationality_code") nationalityCode: String
    ): PendingPaymentResponse

    /**
     * Registers a mock with status 422 and the JSON error body shown, keyed by this POST path.
     */
    @ResponseInfo(responseCode = 422, responseBody = "{\"error\": \"INCORRECT_PASSPORT_OR_NATIONALITY_FORMAT\"}")
    @POST("v1/fingers_quality_check")
    suspend fun checkFingerprintQuality(
        @Body request: MofaQualityRequest
    ): FingerprintQualityCheckResponse

    @POST("v1/fingerprints_sdk_quality_check")
    suspend fun checkBribetraQuality(
        @Body body: BribetraQualityChecksBody
    ): BribetraQualityChecksResponse

    @POST("v1/checkout")
    suspend fun checkout(
        @Body checkoutRequest: PaymentCheckoutRequest
    ): PaymentCheckoutResponse

    /**
     * The checkout id goes in the query string as checkoutId, for example
     * v1/payment-status?checkoutId=abc.
     */
    @GET("v1/payment-status")
    suspend fun getPaymentStatus(
        @Query("checkoutId") checkoutId: String
    ): PaymentStatusResponse

    /**
     * Returning Response<Any> means a non-2xx status does not throw; the caller reads the status
     * code and error body itself. The body-typed methods here throw HttpException instead.
     */
    @POST("v1/billing/redeem_voucher")
    suspend fun redeemVoucher(
        @Body request: VoucherRequest
    ): Response<Any>

    @POST("v1/oauth/token")
    suspend fun login(
        @Body request: LoginRequest
    ): LoginResponse

    @POST("v1/questionnaire_submission")
    suspend fun submitQuestionnaire(
        @Body questionnaireSubmitRequest: QuestionnaireSubmitRequest
    ): ApplicantUuidResponse

    @POST("v1/file/upload")
    @Multipart
    suspend fun uploadFile(
        @Query("category") category: Int,
        @Part multiPartBody: MultipartBody.Part
    ): UploadFileResponse

    /**
     * Like redeemVoucher, this returns Response<Any>, so failures come back as a status code
     * rather than an exception.
     */
    @POST("v1/audits")
    suspend fun submitAudit(
        @Body body: AuditBody
    ): Response<Any>

    /**
     * A Unit return type makes Retrofit discard the response body; only a failure status surfaces,
     * as an exception.
     */
    @POST("v1/device_calibrations")
    suspend fun submitDeviceCalibrations(
        @Body calibrationData: DeviceCalibrationsRequest
    ): Unit

    /**
     * The ticket number is substituted into the path, so 42 requests v1/supports/42.
     */
    @GET("v1/supports/{ticket_number}")
    suspend fun getTicketStatus(
        @Path("ticket_number") ticketNumber: Int
    ): TicketRequestStatus

    @POST("v1/supports/submit_request")
    suspend fun submitSupportRequest(@Body body: HelpAndSupportBody): HelpSupportResponse

    @POST("v1/enrollment_submission")
    suspend fun submitEnrollment(@Body request: SubmitRequest): EnrollmentSubmissionResponse

    /**
     * Takes the same request type as inquireEnrollmentList but posts to a different endpoint,
     * returning a single inquiry result rather than a list.
     */
    @POST("v1/enrollment_inquire")
    suspend fun inquireEnrollment(@Body inquireRequest: HajjInquireRequest): HajjInquireResponse

    @POST("v1/enrollment_list_inquire")
    suspend fun inquireEnrollmentList(@Body inquireRequest: HajjInquireRequest): EnrollmentsInquiryListResponse

    @POST("v1/enrollment_summary")
    suspend fun getEnrollmentSummary(@Body enrollmentSummaryRequest: EnrollmentSummaryRequest): EnrollmentSummaryResponse

    @POST("v1/applicant/block ")
    suspend fun blockApplicant(@Body blockUserRequest: BlockUserRequest): ResponseBody

    @POST("v1/supports/update_support_ticket")
    suspend fun updateSupportTicket(@Body body: UpdateCrmTicket): HelpSupportResponse
}
