package app.session3;

import com.miterel.biometricselfenrolment.data.remote.model.BlackBiometricData;
import com.miterel.biometricselfenrolment.data.remote.model.FaceCheckParamsResponse;
import com.miterel.biometricselfenrolment.data.remote.model.FaceExceptionTypes;
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintQualityChecks;
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintsExceptionType;
import com.miterel.biometricselfenrolment.data.remote.model.Invoice;
import com.miterel.biometricselfenrolment.data.remote.model.NameAndCode;
import com.miterel.biometricselfenrolment.data.remote.model.Nationality;
import com.miterel.biometricselfenrolment.domain.model.Embassy;
import com.miterel.biometricselfenrolment.domain.model.PassportInfo;
import com.miterel.biometricselfenrolment.domain.model.UserInfo;
import com.miterel.biometricselfenrolment.domain.model.UserType;
import com.miterel.biometricselfenrolment.domain.model.VisaType;
import com.miterel.biometricselfenrolment.domain.model.VisaTypePropertiesResult;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

/**
 * Process-wide state held in static fields. Nothing here synchronizes access, and every value is
 * lost when the process ends.
 */
public final class EnrollmentState {
    public static String selectedLanguage;
    public static String otpCode;
    public static String sessionId;
    public static String referenceNumber;
    /**
     * Boxed Booleans start as null, not false, so readers must handle three states.
     */
    public static Boolean termsAccepted;
    public static Boolean featureEnabled;
    public static Boolean stepCompleted;
    public static String deviceId;
    public static UserType userType;
    public static UserInfo userInfo;
    public static VisaType visaType;
    /**
     * Primitive fields start at false, 0 or 0f until set.
     */
    public static boolean livenessPassed;
    public static FaceCheckParamsResponse livenessParams;
    public static FaceExceptionTypes livenessExceptionTypes;
    public static PassportInfo passportInfo;
    public static PassportInfo interceptedReducedPassportInfo;
    public static Integer referenceTransactionId;
    public static List<NameAndCode> countriesOfLastVisa;
    public static List<NameAndCode> countriesOfLastResidency;
    public static List<NameAndCode> importanceCountries;
    public static List<NameAndCode> laterVisaCountries;
    public static List<NameAndCode> evacuationToCountries;
    public static List<Nationality> nationality;
    /**
     * Raw ArrayLists carry no element type, so each read needs a cast.
     */
    public static ArrayList accreditedCountries;
    public static VisaTypePropertiesResult visaTypePropertiesResult;
    public static ArrayList countriesOfIntendedStay;
    public static ArrayList countriesOfConcern;
    public static Embassy embassy;
    public static FingerprintQualityChecks fingerprintQualityChecks;
    public static List<FingerprintsExceptionType> fingerprintExceptionTypes;
    public static FingerprintsExceptionType fingerprintExceptionType;
    public static ArrayList fingerprintCapturingDevices;
    public static float brightnessThreshold;

    public static List<BlackBiometricData> blackListedFaces;
    public static List<String> codes;
    public static Invoice invoice;
    public static String accessToken;
    public static int fingerprintMatchingRetryCount;
    public static int fingerprintScanTimeOut;
    public static int scanUninitializedTime;

    /** The contact form's session values: a failed login, and the applicant's ids for the passport flow. */
    public static Boolean isLoginFailure;
    public static String passportId;
    public static String nationalId;

    static {
        // Runs once, when the class is first initialized, before any static field is read.
        NativeCore.initClass(EnrollmentState.class, 152);
    }
}
