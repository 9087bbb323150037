/*
 * Turns a finished document scan into PassportInfo records, keeps a reference record from a first
 * extraction, and on later captures compares a fresh build against it before submitting.
 * extractPassport reads the images, names and display language from a ScanSession and stores two
 * builds, one in EnrollmentState.previousPassportInfo and one in lastPassportInfo. processCapture
 * builds again, throws NullabilityException or ApiErrorException when a comparison fails,
 * otherwise passes the record to applyEmbassy, and then pushes scan values into the
 * AnalyticsTracker's shared properties. buildPassportInfo does all field extraction; its boolean
 * flags choose which text variant is read and whether the first-name fallback applies.
 */
package lorverix.ui

import android.graphics.Bitmap
import app.auth2.PassportInfoRepository
import app.docreader.ScanSession
import app.passport.PassportSubmitter
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.timing.AnalyticsTracker
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import com.miterel.biometricselfenrolment.domain.model.audit.AuditPassportComparisonData
import com.miterel.biometricselfenrolment.domain.model.audit.PassportComparisonField
import app.errors.ApiErrorException
import errors.NullabilityException
import app.format.GenderFormatter
import app.locale2.BitmapUtils.bitmapToBase64
import app.locale2.BitmapUtils.scaleBase64Bitmap
import com.google.gson.Gson
import app.text.ListFormatter
import java.util.Locale

/**
 * The only state kept between calls is lastPassportInfo, so an instance must see extractPassport
 * before processCapture for any comparison to run.
 */
class PassportCaptureProcessor(
    private val repository: PassportSubmitter,
    private val analytics: AnalyticsTracker,
    private val dataSource: PassportInfoRepository,
    private val formatter: GenderFormatter
) : BaseViewModel() {

    /**
     * Null until extractPassport runs; while it is null, processCapture skips both checks and
     * seeds EnrollmentState.previousPassportInfo instead.
     */
    private var lastPassportInfo: PassportInfo? = null
    /**
     * targetWidth and targetHeight serve both as the scaling target for the portrait image and as
     * the values recorded in imgPassportWidth and imgPassportHeight.
     */
    private val targetWidth = 500
    private val targetHeight = 400
    /**
     * Passed to the record as imgPassportQuality.
     */
    private val minSize = 100

    /**
     * isDisplayNullabilityValues picks the branch: true reads each text field with the variant
     * from mapArabic(useArabicText), false reads most fields with -1. populateAltPassportData only
     * controls the first-name fallback in apply.
     */
    private fun buildPassportInfo(
        scanSession: ScanSession,
        bitmap: Bitmap?,
        passportBitmap: Bitmap?,
        passportHolderFullNameEn: String?,
        passportHolderFullNameAr: String?,
        selectedDisplayLanguage: String,
        isDisplayNullabilityValues: Boolean,
        useArabicText: Boolean,
        populateAltPassportData: Boolean
    ): PassportInfo {
        return if (isDisplayNullabilityValues) {
            val enforcedPassportNumber = run {
                val dg11WithAttributes =
                    scanSession.getText(2, mapArabic(useArabicText))
                // Every absent field falls back to this same string, so these fields are never
                // null in the record; a missing value shows up only as that fallback.
                dg11WithAttributes ?: NativeCore.d(912383526)
            }
            val enforcedPassportNationality = run {
                val dg11WithAttributes =
                    scanSession.getText(26, mapArabic(useArabicText))
                dg11WithAttributes ?: NativeCore.d(912383526)
            }
            val enforcedBirthDate =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(11, mapArabic(useArabicText))
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            // The family name comes from the first entry of fieldValues rather than a field id; an
            // empty list gives the fallback. Upper-casing uses the device's default locale, so the
            // same scan can give different text on different devices, for example a Turkish locale
            // turns i into a dotted capital I.
            val enforcedFamilyName =
                scanSession.fieldValues.firstOrNull()?.text?.uppercase(Locale.getDefault())
                    ?: NativeCore.d(912383526)
            val enforcedFirstName = run {
                val dg11WithAttributes =
                    scanSession.getText(8, mapArabic(useArabicText))
                dg11WithAttributes ?: NativeCore.d(912383526)
            }
            val enforcedFullName =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(9, mapArabic(useArabicText))
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val enforcedExpirationDate =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(146, mapArabic(useArabicText))
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val enforcedGender =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(25, mapArabic(useArabicText))
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val strictChecks = run {
                val dg11WithAttributes =
                    scanSession.getText(12, mapArabic(useArabicText))
                dg11WithAttributes ?: NativeCore.d(912383526)
            }
            // Both bitmaps are force-unwrapped, so a null bitmap throws NullPointerException here;
            // the first is encoded at its own size, the second is encoded and then scaled to 500
            // by 400.
            val cleanMRZ = bitmapToBase64(bitmap!!, 0)
            val cleanPP =
                scaleBase64Bitmap(targetWidth, targetHeight, bitmapToBase64(passportBitmap!!, 0))

            PassportInfo(
                passportNumber = enforcedPassportNumber,
                passportNationality = enforcedPassportNationality,
                birthDate = enforcedBirthDate,
                familyName = enforcedFamilyName,
                fullNameArabic = passportHolderFullNameAr,
                gender = enforcedGender,
                fullName = enforcedFullName,
                expirationDate = enforcedExpirationDate,
                firstNames = enforcedFirstName,
                imgPassportBase64 = cleanMRZ,
                imgPortraitBase64 = cleanPP,
                imgPassportWidth = targetWidth,
                imgPassportHeight = targetHeight,
                imgPassportQuality = minSize
            ).apply {
                // When alternate data is off and both firstNames and familyName came out blank,
                // empty or whitespace only, firstNames is refilled from field 25 with the same
                // variant as above.
                if (!populateAltPassportData && firstNames.isBlank() && this.familyName.isBlank()) {
                    firstNames = scanSession.getText(25, mapArabic(useArabicText)) ?: NativeCore.d(912383526)
                }
            }
        } else {
            val enforcedPassportNumber =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(2, -1)
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val enforcedPassportNationality =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(26, -1)
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val enforcedBirthDate = scanSession.getText(11, -1) ?: NativeCore.d(912383526)
            val enforcedFamilyName =
                scanSession.fieldValues.firstOrNull()?.text?.uppercase(Locale.getDefault())
                    ?: NativeCore.d(912383526)
            val enforcedFirstName =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(8, -1)
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val enforcedFullName =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(9, -1)
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val enforcedExpirationDate =
                run {
                    val dg11WithAttributes =
                        scanSession.getText(146, -1)
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            // Unlike the other fields in this branch, gender still uses mapArabic(useArabicText),
            // so even this branch's output depends on that flag.
            val enforcedGender =
                scanSession.getText(25, mapArabic(useArabicText))
                    ?: NativeCore.d(912383526)
            val strictChecks =
                run {
                    val dg11WithAttributes = scanSession.getText(12, -1)
                    dg11WithAttributes ?: NativeCore.d(912383526)
                }
            val cleanMRZ =
                bitmapToBase64(bitmap!!, 0)
            val cleanPP =
                scaleBase64Bitmap(targetWidth, targetHeight, bitmapToBase64(passportBitmap!!, 0))

            PassportInfo(
                passportNumber = enforcedPassportNumber,
                passportNationality = enforcedPassportNationality,
                birthDate = enforcedBirthDate,
                familyName = enforcedFamilyName,
                fullNameArabic = passportHolderFullNameAr,
                gender = enforcedGender,
                fullName = enforcedFullName,
                expirationDate = enforcedExpirationDate,
                firstNames = enforcedFirstName,
                imgPassportBase64 = cleanMRZ,
                imgPortraitBase64 = cleanPP,
                imgPassportWidth = targetWidth,
                imgPassportHeight = targetHeight,
                imgPassportQuality = minSize
            ).apply {
                if (!populateAltPassportData && firstNames.isBlank() && this.familyName.isBlank()) {
                    firstNames = scanSession.getText(25, mapArabic(useArabicText)) ?: NativeCore.d(912383526)
                }
            }
        }
    }

    /**
     * Builds two records from the same scan, both through the first branch of buildPassportInfo,
     * with isDisplayNullabilityValues passed on as useArabicText; the record with alternate data
     * on is used only for comparison, the one with it off is the one submitted.
     */
    fun processCapture(
        scanSession: ScanSession,
        bitmap: Bitmap?,
        passportBitmap: Bitmap?,
        passportHolderFullNameEn: String,
        passportHolderFullNameAr: String?,
        selectedDisplayLanguage: String,
        isDisplayNullabilityValues: Boolean
    ) {

            val enFullPassportInfoWithnullability =
                buildPassportInfo(
                    scanSession,
                    bitmap,
                    passportBitmap,
                    passportHolderFullNameEn,
                    passportHolderFullNameAr,
                    selectedDisplayLanguage,
                    true,
                    isDisplayNullabilityValues,
                    true
                )
            val enFullPassportInfo =
                buildPassportInfo(
                    scanSession,
                    bitmap,
                    passportBitmap,
                    passportHolderFullNameEn,
                    passportHolderFullNameAr,
                    selectedDisplayLanguage,
                    true,
                    isDisplayNullabilityValues,
                    false
                )
            // The checks run only when the flag is set and a reference exists; the nullability
            // check comes first, so a record failing both raises NullabilityException, not the
            // mismatch.
            if (isDisplayNullabilityValues && lastPassportInfo != null) {
                // The !! operators are needed because Kotlin cannot smart-cast a mutable property
                // after the null check above.
                if (enFullPassportInfoWithnullability.checkNullability(lastPassportInfo!!)) {
                    throw NullabilityException(
                        ListFormatter.join(
                            NativeCore.d(1265194871),
                            enFullPassportInfoWithnullability.getNullabilityStopperParam(
                                lastPassportInfo!!
                            ) ?: NativeCore.d(759822275),
                            NativeCore.d(517999185)
                        ),
                        lastPassportInfo!!.toComparisonJson(enFullPassportInfoWithnullability)
                    )
                }
                // Compares whole records through PassportInfo's equals, image data included, so
                // any difference the nullability check let through stops here.
                if (enFullPassportInfoWithnullability != lastPassportInfo) {
                    throw ApiErrorException(
                        NativeCore.d(988225552),
                        ListFormatter.join(
                            NativeCore.d(1265194871),
                            enFullPassportInfoWithnullability.getMismatchStopperParam(lastPassportInfo!!)
                                ?: NativeCore.d(759822275),
                            NativeCore.d(56347971)
                        ),
                        lastPassportInfo!!.toComparisonJson(enFullPassportInfoWithnullability)
                    )
                }
                // Reached only after both checks pass.
                repository.applyEmbassy(enFullPassportInfo)
            } else if (lastPassportInfo != null) {
                // A reference exists but the flag is off, so the record is submitted without
                // comparison.
                repository.applyEmbassy(enFullPassportInfo)
            } else {
                // With no reference, the record is submitted and a copy becomes
                // previousPassportInfo; lastPassportInfo stays null, so later calls take this
                // branch again and overwrite that copy.
                repository.applyEmbassy(enFullPassportInfo)
                EnrollmentState.previousPassportInfo =
                    enFullPassportInfo.copy()
            }
            // Set only when field 185 is present; otherwise the tracker keeps its earlier value,
            // which every later event still merges in.
            scanSession.getText(185, -1)
                ?.also { analytics.setProperty(NativeCore.d(1972277857), it) }
            // Reads the shared EnrollmentState, not the record just built; if passportInfo or its
            // gender is null, toString yields the text null, which is stored lowercased.
            val passportInfo = EnrollmentState.passportInfo
            analytics.setProperty(
                NativeCore.d(68781924),
                passportInfo?.gender.toString().lowercase(Locale.getDefault())
            )
            // Adding nullable strings in Kotlin prints an absent value as null, so a missing
            // nationality gives null, then the separator, then the birth date.
            analytics.setProperty(
                NativeCore.d(909965342),
                scanSession.getText(26, -1) + NativeCore.d(1168945684) + scanSession.getText(
                    11,
                    -1
                )
            )


    }

    /**
     * Must run before processCapture for comparisons to happen. The bitmap read with 207 ends up
     * scaled as the portrait image and the one read with 201 is stored unscaled as the passport
     * image.
     */
    fun extractPassport(scanSession: ScanSession) {
        val passportBitmap = scanSession.getBitmap(207, -1)
        val bitmap = scanSession.getBitmap(201, 6)
        // The English name is formatted even when it is the fallback, while the Arabic name below
        // is formatted only when present.
        val passportHolderFullNameEn =
            formatter.format(scanSession.getText(5, 3) ?: NativeCore.d(1201567288))
        val passportHolderFullNameAr =
            scanSession.getText(3, 3)?.let { formatter.format(it) }
                ?: NativeCore.d(1201567288)
        val selectedDisplayLanguage = scanSession.getText(51, 3)
        // Both images and the display language are required from here on
        bitmap!!
        passportBitmap!!
        selectedDisplayLanguage!!

            // All three flags are false, so this build takes the second branch: -1 for most fields
            // and variant 3 for gender.
            EnrollmentState.previousPassportInfo =
                buildPassportInfo(
                    scanSession,
                    bitmap,
                    passportBitmap,
                    passportHolderFullNameEn,
                    passportHolderFullNameAr,
                    selectedDisplayLanguage,
                    false,
                    false,
                    false
                )
            // Built with useArabicText true and alternate data on, in the same shape as the
            // compared build in processCapture.
            lastPassportInfo =
                buildPassportInfo(
                    scanSession,
                    bitmap,
                    passportBitmap,
                    passportHolderFullNameEn,
                    passportHolderFullNameAr,
                    selectedDisplayLanguage,
                    true,
                    true,
                    true
                )
    }

    companion object {
        /**
         * Example: true gives 102 and false gives 3, so processCapture with
         * isDisplayNullabilityValues true reads its fields with 102.
         */
        fun mapArabic(displayArabic: Boolean) = if (displayArabic) 102 else 3
        /**
         * The receiver is the reference record and current the new build; each
         * PassportComparisonField pairs the reference value first and the new value second. Image
         * fields are left out, so the JSON covers only the eight text fields.
         */
        private fun PassportInfo.toComparisonJson(current: PassportInfo): String =
            Gson().toJson(
                AuditPassportComparisonData(
                    passport_number = PassportComparisonField(
                        passportNumber,
                        current.passportNumber
                    ),
                    nationality = PassportComparisonField(
                        passportNationality,
                        current.passportNationality
                    ),
                    birthDate = PassportComparisonField(birthDate, current.birthDate),
                    familyName = PassportComparisonField(familyName, current.familyName),
                    firstNames = PassportComparisonField(firstNames, current.firstNames),
                    fullName = PassportComparisonField(fullName, current.fullName),
                    expirationDate = PassportComparisonField(expirationDate, current.expirationDate),
                    gender = PassportComparisonField(gender, current.gender)
                )
            )
    }
}
