/*
 * Builds a parcelable payment request that carries an optional card holder name as bytes. The
 * String constructor checks a non-empty name against a softly cached pattern and throws
 * ErrorDetailsException when it does not match. The name then goes into holderBytes. Parceling,
 * parameter building, equality and hashing each extend the PaymentRequest versions with
 * holderBytes.
 */
package payment.cardholder;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.DataUtils;
import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;
import app.strings.NativeCore;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class CardHolderParams extends PaymentRequest {
    /**
     * Android uses this creator to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<CardHolderParams> CREATOR;
    /**
     * Shared by all instances. The garbage collector may clear it under memory pressure.
     */
    public static SoftReference<Pattern> cardHolderPattern;
    public final byte[] holderBytes;

    @Override
    public final int describeContents() {
        return 0;
    }

    static {
        CREATOR = new Parcelable.Creator() {
            @Override
            public CardHolderParams createFromParcel(Parcel parcel) {
                return new CardHolderParams(parcel);
            }

            @Override
            public CardHolderParams[] newArray(int size) {
                return new CardHolderParams[size];
            }

        };
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the superclass data, and the Parcel constructor reads in the same order.
        // Changing only one side breaks unparceling.
        DataUtils.writeNullableBytes(parcel, holderBytes);
    }

    public CardHolderParams(Parcel in) {
        super(in);
        holderBytes = DataUtils.readByteArray(in);
    }

    public CardHolderParams(String token, String cardHolder) throws ErrorDetailsException {
        super(token, NativeCore.decode(159611980));

        Pattern p = null;
        // A null or empty name skips validation entirely.
        if (cardHolder != null && !cardHolder.isEmpty()) {
            SoftReference holderPattern = CardHolderParams.cardHolderPattern;

            // The compiled pattern is cached softly and rebuilt once it has been cleared.
            p = holderPattern == null ? null : (Pattern) holderPattern.get();
            if (p == null) {
                p = Pattern.compile(NativeCore.decode(740977169));
                CardHolderParams.cardHolderPattern = new SoftReference((Object)p);
            }

            // The name is matched after DataUtils.trimIfNotEmpty, which is the same form stored
            // below, so the check covers the stored value.
            if (!p.matcher((CharSequence) DataUtils.trimIfNotEmpty(cardHolder)).matches()) {
                throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_HOLDER_INVALID, NativeCore.decode(1127789906)));
            }
        }

        holderBytes = DataUtils.toBytes(DataUtils.trimIfNotEmpty(cardHolder));
    }

    @Override
    public final HashMap buildParams() {
        HashMap params = super.buildParams();
        byte[] holder = this.holderBytes;
        // No parameter is added when holderBytes is null.
        if (holder != null) {
            params.put(NativeCore.decode(1680520144), DataUtils.bytesToString(holder));
        }

        return params;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj != null && CardHolderParams.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            else {
                CardHolderParams other = (CardHolderParams)obj;
                // Compares array contents rather than references, so instances with equal bytes
                // and equal superclass state are equal.
                return Arrays.equals(this.holderBytes, other.holderBytes);
            }
        } else {
            return false;
        }

    }

    @Override
    public final int hashCode() {
        int superHash = super.hashCode();
        int arrayHash = Arrays.hashCode(this.holderBytes);
        // For example, a superclass hash of 1 and an array hash of 2 give 1*31+2 = 33. Both parts
        // match what equals compares.
        int result = superHash * 31 + arrayHash;
        return result;
    }
}
