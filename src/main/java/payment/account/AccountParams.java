/*
 * Holds bank-account payment data as byte arrays and validates it before any object is handed out.
 * Static factories build one of the subclasses, run the matching validators in a fixed order and
 * throw an ErrorDetailsException carrying a specific error code for the first field that fails.
 * Validators compile their regular expressions lazily and keep them in static fields shared by all
 * calls. Objects travel through Parcel: the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. release cuts the stored IBAN down to its last four characters.
 */
package payment.account;

import app.parcel.DataUtils;

import iban.IbanPatterns;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.payment3.PaymentRequest;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.regex.Pattern;

import app.strings.NativeCore;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

import app.compat.ResourceAndHashHelper;

public class AccountParams extends PaymentRequest {
    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; each subclass declares its
     * own creator, which builds that subclass instead.
     */
    public static final Parcelable.Creator<AccountParams> CREATOR = new Parcelable.Creator<AccountParams>() {
        @Override
        public AccountParams createFromParcel(Parcel in) {
            return new AccountParams(in);
        }

        @Override
        public AccountParams[] newArray(int size) {
            return new AccountParams[size];
        }
    };
    /**
     * Compiled validator patterns, one per validator. The garbage collector may clear a soft
     * reference under memory pressure; the next call then compiles the pattern again and stores a
     * new reference.
     */
    public static SoftReference<Pattern> accountNumberPattern;
    public static SoftReference<Pattern> bankCodePattern;
    public static SoftReference<Pattern> bankNamePattern;
    public static SoftReference<Pattern> bicPattern;
    public static SoftReference<Pattern> countryCodePattern;
    public static SoftReference<Pattern> holderNamePattern;
    public static SoftReference<Pattern> routingNumberPattern;
    /**
     * Field values are kept as byte arrays; null means the field was not given, and DataUtils
     * turns them back into text when subclasses build the request map.
     */
    public final byte[] accountNumber;
    public final byte[] bankCode;
    public final byte[] bankName;
    public final byte[] bic;
    public final byte[] countryCode;
    /**
     * The string constructor leaves this false, createIbanDirectDebit sets it from its argument,
     * and the Parcel constructor restores it.
     */
    public boolean directDebit;
    public final byte[] holderName;
    /**
     * Not final because release replaces it with its last four characters.
     */
    public byte[] iban;

    /**
     * Reads the parent's fields first, then seven byte arrays and one flag byte; the order must
     * match writeToParcel exactly or values land in the wrong fields.
     */
    public AccountParams(Parcel parcel) {
        super(parcel);
        this.directDebit = false;
        this.holderName = DataUtils.readByteArray(parcel);
        this.iban = DataUtils.readByteArray(parcel);
        this.accountNumber = DataUtils.readByteArray(parcel);
        this.bic = DataUtils.readByteArray(parcel);
        this.bankCode = DataUtils.readByteArray(parcel);
        this.countryCode = DataUtils.readByteArray(parcel);
        this.bankName = DataUtils.readByteArray(parcel);
        // Any nonzero byte counts as true; writeToParcel writes 1 or 0.
        this.directDebit = parcel.readByte() != 0;
    }

    /**
     * Stores the values without checking them; validation is done by the static factories or by
     * subclass constructors such as BankNameParams.
     */
    public AccountParams(String paymentBrand, String accountType, String holderName, String iban, String accountNumber, String bic, String bankCode, String countryCode, String bankName) throws ErrorDetailsException {
        super(paymentBrand, accountType);
        this.directDebit = false;
        // Only the holder name is trimmed before storage; isValidHolderName trims the same way, so
        // the check and the stored value see the same text.
        this.holderName = DataUtils.toBytes(DataUtils.trimIfNotEmpty(holderName));
        this.iban = DataUtils.toBytes(iban);
        this.accountNumber = DataUtils.toBytes(accountNumber);
        this.bic = DataUtils.toBytes(bic);
        this.bankCode = DataUtils.toBytes(bankCode);
        this.countryCode = DataUtils.toBytes(countryCode);
        this.bankName = DataUtils.toBytes(bankName);
    }

    /**
     * Holder name, account number and routing number must be non-null, since isEmpty is called on
     * each directly; a null country code simply fails its check.
     */
    public static RoutingAccountParams createRoutingAccount(String paymentBrand, String holderName, String accountNumber, String routingNumber, String countryCode) throws ErrorDetailsException {
        // The object is built before validation and dropped if any check throws; the routing
        // number is stored in the bankCode slot.
        RoutingAccountParams routingAccountParams = new RoutingAccountParams(paymentBrand, NativeCore.getString(2108920603), holderName, null, accountNumber, null, routingNumber, countryCode, null);
        // Checks run in the order holder, account number, routing number, country code, and only
        // the first failure is reported: a bad holder name together with a bad account number
        // yields only the holder error.
        if (holderName.isEmpty() || !isValidHolderName(holderName)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_HOLDER_INVALID, NativeCore.getString(121538373)));
        } else if (accountNumber.isEmpty() || !isValidAccountNumber(accountNumber)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_NUMBER_INVALID, NativeCore.getString(1497556054)));
        } else if (routingNumber.isEmpty() || !isValidRoutingNumber(routingNumber)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_ROUTING_NUMBER_INVALID, NativeCore.getString(1194416460)));
        } else if (isValidCountryCode(countryCode)) {
            return routingAccountParams;
        } else {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_COUNTRY_CODE_INVALID, NativeCore.getString(2132551087)));
        }
    }

    /**
     * A null or unmatched holder name fails first; only then is the IBAN run through the checksum
     * in isValidIban.
     */
    public static IbanDirectDebitParams createIbanDirectDebit(String paymentBrand, String holderName, String iban, boolean directDebit) throws ErrorDetailsException {
        IbanDirectDebitParams ibanDirectDebitParams = new IbanDirectDebitParams(paymentBrand, NativeCore.getString(96700699), holderName, iban, null, null, null, null, null);
        if (!isValidHolderName(holderName)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_HOLDER_INVALID, NativeCore.getString(78479918)));
        } else if (isValidIban(iban)) {
            // The flag is applied only after both checks pass, since the constructor starts it at
            // false.
            ibanDirectDebitParams.directDebit = directDebit;
            return ibanDirectDebitParams;
        } else {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_IBAN_INVALID, NativeCore.getString(1858477092)));
        }
    }

    /**
     * Every field is optional here: a null field is skipped and a non-null one must pass its
     * validator, so passing all nulls returns an object with no account data. No holder name or
     * country code is stored.
     */
    public static BicAccountParams createBicAccount(String paymentBrand, String iban, String accountNumber, String bic, String bankCode) throws ErrorDetailsException {
        BicAccountParams bicAccountParams = new BicAccountParams(paymentBrand, NativeCore.getString(952831524), null, iban, accountNumber, bic, bankCode, null, null);
        if (iban != null && !isValidIban(iban)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_IBAN_INVALID, NativeCore.getString(2055992657)));
        } else if (accountNumber != null && !isValidAccountNumber(accountNumber)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_NUMBER_INVALID, NativeCore.getString(519836757)));
        } else if (bic != null && !isValidBic(bic)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_BIC_INVALID, NativeCore.getString(523985380)));
        } else if (bankCode == null || isValidBankCode(bankCode)) {
            return bicAccountParams;
        } else {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_BANK_CODE_INVALID, NativeCore.getString(1965925992)));
        }
    }

    /**
     * The constructor runs first and validates the country code, so an invalid country code is
     * reported before the bank name is looked at.
     */
    public static BankNameParams createBankNameAccount(String paymentBrand, String bankName) throws ErrorDetailsException {
        // The second and third arguments feed the constructor's bankName and countryCode
        // parameters; here the country code comes from a fixed string.
        BankNameParams bankNameParams = new BankNameParams(paymentBrand, bankName, NativeCore.getString(500664396));
        // A null bank name skips the pattern and falls through to the bank-name error.
        if (bankName != null) {
            Pattern compiled = bankNamePattern == null ? null : bankNamePattern.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.getString(1729122907));
                bankNamePattern = new SoftReference<>(compiled);
            }
            if (compiled.matcher(bankName).matches()) {
                return bankNameParams;
            }
        }
        throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_BANK_ACCOUNT_BANK_NAME_INVALID, NativeCore.getString(720031744)));
    }

    /**
     * Returns false for null; otherwise the whole string must match, because matches() anchors at
     * both ends, so valid digits followed by extra text are rejected.
     */
    public static boolean isValidAccountNumber(String value) {
        if (value != null) {
            Pattern compiled = accountNumberPattern == null ? null : accountNumberPattern.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.getString(744620285));
                accountNumberPattern = new SoftReference<>(compiled);
            }
            if (compiled.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lazy compile-and-cache shape as isValidAccountNumber, with its own pattern.
     */
    public static boolean isValidBankCode(String value) {
        if (value != null) {
            Pattern compiled = bankCodePattern == null ? null : bankCodePattern.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.getString(133442708));
                bankCodePattern = new SoftReference<>(compiled);
            }
            if (compiled.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidBic(String value) {
        if (value != null) {
            Pattern compiled = bicPattern == null ? null : bicPattern.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.getString(944844288));
                bicPattern = new SoftReference<>(compiled);
            }
            if (compiled.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidCountryCode(String value) {
        if (value != null) {
            Pattern compiled = countryCodePattern == null ? null : countryCodePattern.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.getString(1193546956));
                countryCodePattern = new SoftReference<>(compiled);
            }
            if (compiled.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other validators, this matches the trimmed value, so leading or trailing spaces
     * alone never cause a rejection.
     */
    public static boolean isValidHolderName(String value) {
        if (value == null) {
            return false;
        }
        String trimIfNotEmpty = DataUtils.trimIfNotEmpty(value);
        // A null result from trimIfNotEmpty is treated as an invalid name.
        if (trimIfNotEmpty == null) {
            return false;
        }
        Pattern compiled = holderNamePattern == null ? null : holderNamePattern.get();
        if (compiled == null) {
            compiled = Pattern.compile(NativeCore.getString(1726375325));
            holderNamePattern = new SoftReference<>(compiled);
        }
        return compiled.matcher(trimIfNotEmpty).matches();
    }

    /**
     * Moves the first four characters to the end and checks that the number
     * formed from the characters leaves remainder 1 modulo 97.
     */
    public static boolean isValidIban(String value) {
        // Null or empty input returns false without touching any pattern.
        if (!TextUtils.isEmpty(value)) {
            // Replaces whatever the first pattern matches and upper-cases the rest before the
            // format check.
            value = value.replaceAll(NativeCore.getString(1228738501), NativeCore.getString(150773627)).toUpperCase();
            // This pattern is cached in a plain static field of IbanPatterns, not a soft
            // reference, so once compiled it is kept.
            if (IbanPatterns.ibanPattern == null) {
                IbanPatterns.ibanPattern = Pattern.compile(NativeCore.getString(924741231));
            }
            if (IbanPatterns.ibanPattern.matcher(value).matches()) {
                value = value.substring(4) + value.substring(0, 4);
                long remainder = 0;
                for (char ch : value.toCharArray()) {
                    // getNumericValue gives 0 to 9 for digits and 10 to 35 for letters A to Z, so
                    // each letter stands for two decimal digits.
                    int numericValue = Character.getNumericValue(ch);
                    // Appends the character's digits to the running number, shifting by 10 for one
                    // digit and by 100 for a letter. For example, the characters 1 then B give 1,
                    // then 1 × 100 + 11 = 111.
                    remainder = (remainder * ((long) (numericValue > 9 ? 100 : 10))) + ((long) numericValue);
                    // Reducing modulo 97 once the value passes nine digits keeps it small enough
                    // that the next step (at most × 100 + 35) cannot overflow a long, and it
                    // leaves the remainder modulo 97 unchanged.
                    if (remainder > 999999999) {
                        remainder %= 97;
                    }
                }
                // A final reduction is needed because the loop reduces only above the threshold,
                // so the last value may still be 97 or more.
                if (((int) (remainder % 97)) == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isValidRoutingNumber(String value) {
        if (value != null) {
            Pattern compiled = routingNumberPattern == null ? null : routingNumberPattern.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.getString(748545799));
                routingNumberPattern = new SoftReference<>(compiled);
            }
            if (compiled.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }

    /** Keeps only the last four characters of the IBAN. */
    @Override
    public final void release() {
        // Only the iban field changes; the other account fields are left as they are.
        if (this.iban != null) {
            String bytesToString = DataUtils.bytesToString(this.iban);
            // Values of four characters or fewer stay unchanged; a 22-character IBAN becomes its
            // last 4 characters.
            if (bytesToString != null && bytesToString.length() > 4) {
                // Because iban takes part in equals and hashCode, an object compares and hashes
                // differently after release, and the subclasses' buildParams then send only these
                // four characters.
                this.iban = bytesToString.substring(bytesToString.length() - 4).getBytes();
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so a BicAccountParams and an
        // IbanDirectDebitParams holding identical bytes are never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AccountParams accountParams = (AccountParams) obj;
        // Byte arrays are compared by content with Arrays.equals, which also treats two null
        // arrays as equal.
        if (this.directDebit != accountParams.directDebit || !Arrays.equals(this.holderName, accountParams.holderName) || !Arrays.equals(this.iban, accountParams.iban) || !Arrays.equals(this.accountNumber, accountParams.accountNumber) || !Arrays.equals(this.bic, accountParams.bic) || !Arrays.equals(this.bankCode, accountParams.bankCode) || !Arrays.equals(this.countryCode, accountParams.countryCode) || !Arrays.equals(this.bankName, accountParams.bankName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the parent hash and each byte array in field order with multiplier 31, then adds 1
        // when directDebit is set; it uses the same fields as equals, so equal objects hash alike.
        return ResourceAndHashHelper.hashCombine(ResourceAndHashHelper.hashCombine(ResourceAndHashHelper.hashCombine(ResourceAndHashHelper.hashCombine(ResourceAndHashHelper.hashCombine(ResourceAndHashHelper.hashCombine(ResourceAndHashHelper.hashCombine(super.hashCode() * 31, 31, this.holderName), 31, this.iban), 31, this.accountNumber), 31, this.bic), 31, this.bankCode), 31, this.countryCode), 31, this.bankName) + (this.directDebit ? 1 : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parent fields go first, because the Parcel constructor calls super first and reads them
        // back in the same order.
        super.writeToParcel(parcel, flags);
        DataUtils.writeNullableBytes(parcel, this.holderName);
        DataUtils.writeNullableBytes(parcel, this.iban);
        DataUtils.writeNullableBytes(parcel, this.accountNumber);
        DataUtils.writeNullableBytes(parcel, this.bic);
        DataUtils.writeNullableBytes(parcel, this.bankCode);
        DataUtils.writeNullableBytes(parcel, this.countryCode);
        DataUtils.writeNullableBytes(parcel, this.bankName);
        parcel.writeByte((byte) (this.directDebit ? 1 : 0));
    }
}
