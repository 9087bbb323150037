/*
 * Validates and holds the details of a card payment method, and turns them into a request
 * parameter map or a Parcel. The validating constructor checks the holder, number, expiry and CVV
 * against patterns that are compiled on first use. It stores accepted values as byte arrays and
 * throws ErrorDetailsException on the first check that fails. buildParams adds the card fields on
 * top of MaskedCardBase's map. release masks the CVV through the superclass, then cuts the card
 * number down to its last four characters.
 */
package payment.method;

import regex.PatternCache;

import app.interop.HashCombiner;
import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment3.PaymentRequest;
import app.payment3.FieldOptions;
import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

import app.strings.NativeCore;

public final class CardParams extends MaskedCardBase {

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CardParams> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new CardParams(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new CardParams[i];
        }
    };
    public final byte[] holderName;
    /**
     * Not final because release replaces it with its last four characters; the other card fields
     * are left untouched there.
     */
    public byte[] cardNumber;
    public final byte[] expiryMonth;
    public final byte[] expiryYear;
    /**
     * addressLine, addressExtra and options are never set by the validating constructor, so they
     * stay null unless assigned directly or read back from a parcel; buildParams skips them while
     * they are null.
     */
    public byte[] addressLine;
    public byte[] addressExtra;
    public FieldOptions options;
    /**
     * When true, buildParams adds one fixed key/value pair; the validating constructor always
     * starts it at false.
     */
    public boolean enabled;

    /**
     * Checks run in the order holder, number, month, year, CVV, and the first failure throws with
     * its own error code. Holder, month, year and CVV may be null and are then skipped, while a
     * null number fails isValidCardNumber. The number is checked without the Luhn test.
     */
    public CardParams(String requestId, String methodType, String number, String holder, String month, String year, String cvvCode) throws ErrorDetailsException {
        super(requestId, methodType);
        if (holder != null && !isValidHolderName(holder)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_HOLDER_INVALID, NativeCore.decode(1467419726)));
        } else if (!isValidCardNumber(number, false)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_NUMBER_INVALID, NativeCore.decode(90698503)));
        } else if (month != null && !isValidMonth(month)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_MONTH_INVALID, NativeCore.decode(961380314)));
        } else if (year != null && !isValidYear(year)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_YEAR_INVALID, NativeCore.decode(2040602475)));
        }
        if (cvvCode != null) {
            // Patterns are kept behind a SoftReference in PatternCache, so the garbage collector
            // may clear them and the next call recompiles; every validator below uses the same
            // idiom.
            Pattern compiled = PatternCache.softCache6 == null ? null : PatternCache.softCache6.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.decode(1070008248));
                PatternCache.softCache6 = new SoftReference<>(compiled);
            }
            if (!compiled.matcher(cvvCode).matches()) {
                throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_CVV_INVALID, NativeCore.decode(1258628715)));
            }
        }
        // The holder name is stored trimmed and the card number sanitized, while month, year and
        // CVV are stored exactly as given.
        this.holderName = DataUtils.toBytes(DataUtils.trimIfNotEmpty(holder));
        this.cardNumber = DataUtils.sanitize(number).getBytes();
        this.expiryMonth = DataUtils.toBytes(month);
        this.expiryYear = DataUtils.toBytes(year);
        this.cvv = DataUtils.toBytes(cvvCode);
        this.enabled = false;
    }

    /**
     * Returns true only when both values pass their patterns and the date lies before the current
     * month, so invalid input counts as not expired. Calendar field 1 is YEAR and field 2 is the
     * zero-based MONTH, which is why 1 is added.
     */
    public static boolean isExpired(String month, String year) {
        if (isValidMonth(month) && isValidYear(year)) {
            int currentYear = Calendar.getInstance().get(1);
            int currentMonth = Calendar.getInstance().get(2) + 1;
            int parseInt = Integer.parseInt(month);
            int parseInt2 = Integer.parseInt(year);
            // A card stays usable through its expiry month: with the clock in month 5 of year Y,
            // month 04 of year Y is expired, month 05 of year Y is not, and any year below Y is
            // expired.
            return parseInt2 < currentYear || (parseInt2 == currentYear && parseInt < currentMonth);
        }
        return false;
    }

    public static boolean isValidMonth(String str) {
        if (str != null) {
            Pattern compiled = PatternCache.softCache3 == null ? null : PatternCache.softCache3.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.decode(1534472051));
                PatternCache.softCache3 = new SoftReference<>(compiled);
            }
            if (compiled.matcher(str).matches()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidYear(String str) {
        if (str != null) {
            Pattern compiled = PatternCache.softCache4 == null ? null : PatternCache.softCache4.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.decode(1972673994));
                PatternCache.softCache4 = new SoftReference<>(compiled);
            }
            if (compiled.matcher(str).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null is invalid, but a string that trims to empty is accepted, so blank names pass. A
     * non-blank name must match the first pattern on its trimmed form, must not match the second
     * on its sanitized form, and must not match the third on the raw string.
     */
    public static boolean isValidHolderName(String str) {
        if (str != null) {
            String trimIfNotEmpty = DataUtils.trimIfNotEmpty(str);
            if (!trimIfNotEmpty.isEmpty()) {
                Pattern compiled = PatternCache.softCache1 == null ? null : PatternCache.softCache1.get();
                if (compiled == null) {
                    compiled = Pattern.compile(NativeCore.decode(219093660));
                    PatternCache.softCache1 = new SoftReference<>(compiled);
                }
                if (!compiled.matcher(trimIfNotEmpty).matches()
                        || Pattern.compile(NativeCore.decode(130309910)).matcher(DataUtils.sanitize(str)).matches()) {
                    return false;
                }
                Pattern compiled2 = PatternCache.softCache5 == null ? null : PatternCache.softCache5.get();
                if (compiled2 == null) {
                    compiled2 = Pattern.compile(NativeCore.decode(1096070079));
                    PatternCache.softCache5 = new SoftReference<>(compiled2);
                }
                if (compiled2.matcher(str).matches()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sanitizes the input, then requires the whole result to match the cached number pattern; a
     * null result is invalid. When checkLuhn is false, that match alone decides, and both
     * constructors call it that way.
     */
    public static boolean isValidCardNumber(String str, boolean checkLuhn) {
        String sanitize = DataUtils.sanitize(str);
        if (sanitize != null) {
            Pattern compiled = PatternCache.softCache2 == null ? null : PatternCache.softCache2.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.decode(1377976150));
                PatternCache.softCache2 = new SoftReference<>(compiled);
            }
            if (compiled.matcher(sanitize).matches()) {
                if (checkLuhn) {
                    // Luhn checksum over the digits, doubling every second digit from the right
                    String replaceAll = sanitize.replaceAll(NativeCore.decode(1929711867), NativeCore.decode(127023761));
                    // Input left empty by the replaceAll step fails. Reversing puts the check
                    // digit at index 0, so the odd indexes are the doubled ones, mapped through
                    // LuhnLookup.doubledDigits: a 7 doubles to 14, whose digits sum to 5.
                    if (replaceAll.length() != 0) {
                        String reversed = new StringBuffer(replaceAll).reverse().toString();
                        int sum = 0;
                        for (int i = 0; i < reversed.length(); i++) {
                            int digit = Character.digit(reversed.charAt(i), 10);
                            if (i % 2 == 1) {
                                digit = LuhnLookup.doubledDigits[digit];
                            }
                            sum += digit;
                        }
                        // Example: 18 reverses to 81, giving 8 plus the doubled 1, which is 2; the
                        // sum is 10, which divides by 10, so the number passes.
                        if (sum % 10 == 0) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from MaskedCardBase's map, so the CVV, key version and token entries are already in
     * place. The card number is always put; every other field is added only when it is non-null,
     * and each option string goes through putIfNotNull.
     */
    @Override
    public final HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        byte[] holderBytes = this.holderName;
        if (holderBytes != null) {
            buildParams.put(NativeCore.decode(1121095768), DataUtils.bytesToString(holderBytes));
        }
        byte[] numberBytes = this.cardNumber;
        buildParams.put(NativeCore.decode(1809839670), DataUtils.bytesToString(numberBytes));
        byte[] monthBytes = this.expiryMonth;
        if (monthBytes != null) {
            buildParams.put(NativeCore.decode(590448308), DataUtils.bytesToString(monthBytes));
        }
        byte[] yearBytes = this.expiryYear;
        if (yearBytes != null) {
            buildParams.put(NativeCore.decode(999379741), DataUtils.bytesToString(yearBytes));
        }
        if (this.enabled) {
            buildParams.put(NativeCore.decode(1069720792), NativeCore.decode(543667820));
        }
        byte[] lineBytes = this.addressLine;
        if (lineBytes != null) {
            buildParams.put(NativeCore.decode(1355371324), DataUtils.bytesToString(lineBytes));
        }
        byte[] extraBytes = this.addressExtra;
        if (extraBytes != null) {
            buildParams.put(NativeCore.decode(98305535), DataUtils.bytesToString(extraBytes));
        }
        FieldOptions fieldOptions = this.options;
        if (fieldOptions != null) {
            PaymentRequest.putIfNotNull(NativeCore.decode(1488100956), fieldOptions.title, buildParams);
            PaymentRequest.putIfNotNull(NativeCore.decode(1057848020), fieldOptions.subtitle, buildParams);
            PaymentRequest.putIfNotNull(NativeCore.decode(1928417151), fieldOptions.summary, buildParams);
            PaymentRequest.putIfNotNull(NativeCore.decode(1285916907), fieldOptions.caption, buildParams);
            PaymentRequest.putIfNotNull(NativeCore.decode(1600529564), fieldOptions.footer, buildParams);
            PaymentRequest.putIfNotNull(NativeCore.decode(1720181030), fieldOptions.url, buildParams);
        }
        return buildParams;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The superclass masks the CVV first. A number of at most four characters is kept as it is,
     * while 1234567890123456 becomes 3456. Because cardNumber changes, equals and hashCode give
     * different results after release.
     */
    @Override
    public final void release() {
        super.release();
        // Keep only the last four digits of the card number
        String bytesToString = DataUtils.bytesToString(this.cardNumber);
        if (bytesToString.length() > 4) {
            this.cardNumber = bytesToString.substring(bytesToString.length() - 4).getBytes();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || CardParams.class != obj.getClass()) return false;
        if (!super.equals(obj)) return false;
        CardParams cardParams = (CardParams) obj;
        return this.enabled == cardParams.enabled && Arrays.equals(this.cardNumber, cardParams.cardNumber) && Arrays.equals(this.holderName, cardParams.holderName) && Arrays.equals(this.expiryMonth, cardParams.expiryMonth) && Arrays.equals(this.expiryYear, cardParams.expiryYear) && Arrays.equals(this.addressLine, cardParams.addressLine) && Arrays.equals(this.addressExtra, cardParams.addressExtra) && Objects.equals(this.options, cardParams.options);
    }

    /**
     * Folds in the superclass hash, options and enabled, then each byte array in the same order as
     * equals with multiplier 31; addressExtra's array hash is added last.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.addressExtra) + HashCombiner.appendArray(HashCombiner.appendArray(HashCombiner.appendArray(HashCombiner.appendArray(HashCombiner.appendArray(Objects.hash(new Object[]{super.hashCode(), this.options, Boolean.valueOf(this.enabled)}) * 31, 31, this.cardNumber), 31, this.holderName), 31, this.expiryMonth), 31, this.expiryYear), 31, this.addressLine);
    }

    /**
     * The superclass writes its fields first. The six byte arrays, then options, then the enabled
     * byte must stay in the order the Parcel constructor reads them, or values would land in the
     * wrong fields.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        DataUtils.writeNullableBytes(parcel, this.holderName);
        DataUtils.writeNullableBytes(parcel, this.cardNumber);
        DataUtils.writeNullableBytes(parcel, this.expiryMonth);
        DataUtils.writeNullableBytes(parcel, this.expiryYear);
        DataUtils.writeNullableBytes(parcel, this.addressLine);
        DataUtils.writeNullableBytes(parcel, this.addressExtra);
        parcel.writeParcelable(this.options, 0);
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
    }

    /**
     * Reads back what writeToParcel wrote, in the same order, and runs none of the validation
     * checks.
     */
    public CardParams(Parcel parcel) {
        super(parcel);
        this.holderName = DataUtils.readByteArray(parcel);
        this.cardNumber = DataUtils.readByteArray(parcel);
        this.expiryMonth = DataUtils.readByteArray(parcel);
        this.expiryYear = DataUtils.readByteArray(parcel);
        this.addressLine = DataUtils.readByteArray(parcel);
        this.addressExtra = DataUtils.readByteArray(parcel);
        this.options = (FieldOptions) parcel.readParcelable(FieldOptions.class.getClassLoader());
        this.enabled = parcel.readByte() != 0;
    }
}
