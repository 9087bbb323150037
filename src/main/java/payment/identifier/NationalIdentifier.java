/*
 * Payment request carrying a national identifier that must pass type-specific validation before an
 * instance can exist. The constructor calls isValidIdentifier, which maps the type to one of three
 * known kinds and matches the identifier against that kind's regex. It then checks, through
 * parseDate, that the identifier's leading characters form a real date under the kind's date
 * pattern. A failed check throws ErrorDetailsException with the national-identifier error code.
 * Valid instances add the identifier to the request parameters and travel through a Parcel,
 * written and read after the parent's fields.
 */
package payment.identifier;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

import app.payment3.PaymentRequest;

import app.strings.NativeCore;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public final class NationalIdentifier extends PaymentRequest {
    /**
     * Compiled regexes are held softly so memory pressure can reclaim them; each use recompiles
     * when the reference is missing or cleared.
     */
    public static SoftReference<Pattern> thirdTypePattern;

    public static SoftReference<Pattern> secondTypePattern;

    public static SoftReference<Pattern> firstTypePattern;
    /**
     * Rebuilds instances through the Parcel constructor, which reads the parent's fields before
     * the identifier.
     */
    public static final Parcelable.Creator<NationalIdentifier> CREATOR = new Parcelable.Creator<NationalIdentifier>() {
        @Override
        public NationalIdentifier createFromParcel(Parcel in) {
            return new NationalIdentifier(in);
        }

        @Override
        public NationalIdentifier[] newArray(int size) {
            return new NationalIdentifier[size];
        }
    };
    public final String identifier;

    public NationalIdentifier(String key, String type, String identifier) throws ErrorDetailsException {
        super(key, type);
        // Validation runs after the parent constructor, and a failure throws, so an invalid
        // identifier never yields an instance.
        if (!isValidIdentifier(identifier, type)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_NATIONAL_IDENTIFIER_INVALID, NativeCore.decode(1796730915)));
        }
        this.identifier = identifier;
    }

    // Parses the start of the identifier strictly with the given date pattern.
    public static boolean parseDate(String identifier, String pattern) {
        // The date is taken as the first pattern.length() characters; an identifier shorter than
        // the pattern makes substring throw, which is why isValidIdentifier matches the regex
        // first.
        String date = identifier.substring(0, pattern.length());
        try {
            DateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing rejects out-of-range fields, such as a thirteenth month, instead of
            // rolling them over into the next year.
            format.setLenient(false);
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    // Checks the identifier against the pattern for its type, then the date it starts with.
    public static boolean isValidIdentifier(String identifier, String type) {
        String datePattern;
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(type)) {
            return false;
        }
        // 65535 marks an unknown type, which falls to the default case and returns false.
        char c = 65535;
        // Switching on hashCode and confirming with equals maps a type string to 0, 1 or 2; a
        // different string that shares a hash keeps the unknown marker.
        switch (type.hashCode()) {
            case 580579304:
                if (type.equals(NativeCore.decode(369620784))) {
                    c = 0;
                    break;
                }
                break;
            case 580579558:
                if (type.equals(NativeCore.decode(413306418))) {
                    c = 1;
                    break;
                }
                break;
            case 580579703:
                if (type.equals(NativeCore.decode(1972774973))) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                Pattern compiled = firstTypePattern == null ? null : firstTypePattern.get();
                if (compiled == null) {
                    compiled = Pattern.compile(NativeCore.decode(1092535173));
                    firstTypePattern = new SoftReference<>(compiled);
                }
                if (!compiled.matcher(identifier).matches()) {
                    return false;
                }
                // Kinds 0 and 1 share one date pattern, and kind 2 uses another.
                datePattern = NativeCore.decode(1178489589);
                break;
            case 1:
                Pattern compiled2 = secondTypePattern == null ? null : secondTypePattern.get();
                if (compiled2 == null) {
                    compiled2 = Pattern.compile(NativeCore.decode(218768318));
                    secondTypePattern = new SoftReference<>(compiled2);
                }
                if (compiled2.matcher(identifier).matches()) {
                    return parseDate(identifier, NativeCore.decode(1178489589));
                }
                return false;
            case 2:
                Pattern compiled3 = thirdTypePattern == null ? null : thirdTypePattern.get();
                if (compiled3 == null) {
                    compiled3 = Pattern.compile(NativeCore.decode(943619342));
                    thirdTypePattern = new SoftReference<>(compiled3);
                }
                if (compiled3.matcher(identifier).matches()) {
                    return parseDate(identifier, NativeCore.decode(469708636));
                }
                return false;
            default:
                return false;
        }
        return parseDate(identifier, datePattern);
    }

    @Override // app.payment3.PaymentRequest
    public final HashMap buildParams() {
        HashMap params = super.buildParams();
        // Adds the identifier and one fixed entry on top of the parent's parameters.
        params.put(NativeCore.decode(319217376), this.identifier);
        params.put(NativeCore.decode(400979190), NativeCore.decode(958803568));
        return params;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // app.payment3.PaymentRequest
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NationalIdentifier.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        NationalIdentifier that = (NationalIdentifier) obj;
        return Objects.equals(this.identifier, that.identifier);
    }

    @Override // app.payment3.PaymentRequest
    public final int hashCode() {
        // Combines the parent hash with the identifier's, so objects that equals accepts (same
        // exact class, equal parent state and identifier) get equal hashes.
        return ((super.hashCode() * 31) + this.identifier.hashCode());
    }

    @Override // app.payment3.PaymentRequest, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first and the identifier last, the same order the Parcel
        // constructor reads them back.
        super.writeToParcel(dest, flags);
        dest.writeString(this.identifier);
    }

    public NationalIdentifier(Parcel in) {
        super(in);
        this.identifier = in.readString();
    }
}
