/*
 * Holds the state of one enrollment session as static fields shared by the whole process. These
 * cover language, OTP and session ids, consent and verification flags, applicant and passport
 * data, lookup lists, biometric capture results, the invoice and the access token. No field has an
 * initializer. Other code writes and reads the fields directly. The static block passes the class
 * to NativeCore.initClass the first time the class is initialized.
 */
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
import com.miterel.biometricselfenrolment.domain.model.FingerInfo;
import com.miterel.biometricselfenrolment.domain.model.PassportInfo;
import com.miterel.biometricselfenrolment.domain.model.PhotoInfo;
import com.miterel.biometricselfenrolment.domain.model.UserInfo;
import com.miterel.biometricselfenrolment.domain.model.UserType;
import com.miterel.biometricselfenrolment.domain.model.VisaType;
import com.miterel.biometricselfenrolment.domain.model.VisaTypePropertiesResult;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

public final class EnrollmentState {
    public static String selectedLanguage;
    public static String otpCode;
    public static String sessionId;
    public static String referenceNumber;
    /**
     * termsAccepted, faceVerified and passportVerified are Boolean wrappers, so each can be null
     * as well as true or false. Unboxing a null one into a boolean throws NullPointerException.
     */
    public static Boolean termsAccepted;
    public static Boolean faceVerified;
    public static Boolean passportVerified;
    public static String deviceId;
    public static UserType userType;
    public static UserInfo userInfo;
    public static VisaType visaType;
    /**
     * A primitive, unlike the Boolean flags, so it reads false until assigned and is never null.
     */
    public static boolean livenessPassed;
    public static FaceCheckParamsResponse faceCheckParams;
    public static FaceExceptionTypes faceExceptions;
    public static PassportInfo passportInfo;
    public static PassportInfo previousPassportInfo;
    /**
     * An Integer, so it may be null, and using it where an int is needed throws
     * NullPointerException in that case.
     */
    public static Integer retryLimit;
    public static List<NameAndCode> countryList;
    public static List<NameAndCode> birthCountries;
    public static List<NameAndCode> embassyCountries;
    public static List<NameAndCode> cityList;
    public static List<NameAndCode> visaCountries;
    public static List<Nationality> nationality;
    public static List<VisaType> selectedDocuments;
    public static VisaTypePropertiesResult visaTypeProperties;
    public static List<Embassy> pendingUploads;
    /**
     * Declared as ArrayList rather than List, like capturedImages, so code using either can rely
     * on ArrayList's own methods.
     */
    public static ArrayList<PhotoInfo> scannedFingers;
    public static Embassy embassy;
    public static FingerprintQualityChecks fingerprintQuality;
    public static List<FingerprintsExceptionType> fingerprintErrors;
    public static FingerprintsExceptionType fingerprintException;
    public static ArrayList<FingerInfo> capturedImages;
    public static float brightnessThreshold;

    public static List<BlackBiometricData> blacklistedBiometrics;
    public static List<String> errorMessages;
    public static Invoice invoice;
    public static String accessToken;
    /**
     * Primitive counters that read 0 until assigned, just as brightnessThreshold reads 0.0f.
     */
    public static int scanAttempts;
    public static int scanTimeout;
    public static int fingerprintCount;

    /** The contact form's session values: a failed login, and the applicant's ids for the passport flow. */
    public static Boolean isLoginFailure;
    public static String passportId;
    public static String nationalId;

    static {
        // Runs once, on the first use that initializes the class, such as the first read or write
        // of any static field here.
        NativeCore.initClass(EnrollmentState.class, 152);
    }
}
