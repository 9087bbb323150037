/*
 * A payment request that carries an optional blikCode, which must match blikPattern when present.
 * It adds that code to the request parameters and survives Parcel round trips by writing and
 * reading the code after the superclass state.
 */
package app.blik;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;
import app.strings.NativeCore;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

public final class BlikToken extends PaymentRequest {
    public static final Pattern blikPattern = Pattern.compile(NativeCore.d(885151701));
    public static final Parcelable.Creator<BlikToken> CREATOR = new Parcelable.Creator<BlikToken>() {
        @Override
        public BlikToken createFromParcel(Parcel parcel) {
            return new BlikToken(parcel);
        }

        @Override
        public BlikToken[] newArray(int size) {
            return new BlikToken[size];
        }
    };
    public final String blikCode;

    /**
     * A null blikCode is accepted without the pattern check. A non-null code that does not match
     * the whole pattern throws ErrorDetailsException with ERROR_CODE_BLIK before the field is set.
     */
    public BlikToken(String description, String blikCode) throws ErrorDetailsException {
        super(description, NativeCore.d(76209286));
        if (blikCode != null && !blikPattern.matcher(blikCode).matches()) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_BLIK, NativeCore.d(1439960769)));
        }
        this.blikCode = blikCode;
    }

    @Override
    public HashMap buildParams() {
        HashMap map = super.buildParams();
        // The code is added to the parameter map through MapPutConsumer only when it is non-null,
        // so a null code leaves the superclass parameters unchanged.
        Optional.ofNullable(blikCode).ifPresent(new MapPutConsumer(map));
        return map;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BlikToken.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        BlikToken blikToken = (BlikToken) obj;
        if (Objects.equals(this.blikCode, blikToken.blikCode)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i;
        // The hash is 31 times the superclass hash plus the code's hash, or plus 0 for a null
        // code; with a superclass hash of 7 and code "12" (hash 1569) this gives 217 + 1569 =
        // 1786.
        int result = super.hashCode() * 31;
        String str = this.blikCode;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        return result + i;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.blikCode);
    }

    public BlikToken(Parcel from) {
        super(from);
        // Reads the code after the superclass state, in the same order writeToParcel writes them;
        // changing the order on either side breaks unparceling.
        this.blikCode = from.readString();
    }
}
