/*
 * Extends PaymentRequest with a login method and an optional byte payload, turns them into request
 * parameters, and carries both through a Parcel. buildParams extends the parent's map with entries
 * chosen by the method's ordinal. writeToParcel and CREATOR must handle the parent fields, then
 * type, then payload, in that order.
 */
package model2;

import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorDetailsException;

import app.payment3.PaymentRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import app.strings.NativeCore;

public final class AuthenticationRequest extends PaymentRequest {

    public static final Parcelable.Creator<AuthenticationRequest> CREATOR = new Parcelable.Creator<AuthenticationRequest>() {
        @Override
        public AuthenticationRequest createFromParcel(Parcel parcel) {
            // The parent constructor consumes its fields first, so type and payload are read
            // afterwards, matching the order writeToParcel writes them.
            AuthenticationRequest request = new AuthenticationRequest(parcel);
            request.type = parcel.readParcelable(LoginMethod.class.getClassLoader());
            request.payload = DataUtils.readByteArray(parcel);
            return request;
        }

        @Override
        public AuthenticationRequest[] newArray(int i) {
            return new AuthenticationRequest[i];
        }
    };

    public LoginMethod type;
    public byte[] payload;

    public AuthenticationRequest(String str, LoginMethod method) throws ErrorDetailsException {
        super(str, NativeCore.decode(1069984342));
        switch (method) {
            case MOBILE_PHONE:
                this.type = LoginMethod.MOBILE_PHONE;
                break;
            case QR_CODE:
                this.type = LoginMethod.QR_CODE;
                break;
            // Any other method returns early and leaves type null, for which buildParams adds no
            // entries of its own.
            default:
                return;
        }
    }

    public AuthenticationRequest(Parcel parcel) {
        super(parcel);
    }

    @Override
    public HashMap<String, String> buildParams() {
        HashMap<String, String> buildParams = super.buildParams();
        // A null type maps to -1 so no case matches; ordinal 0 adds one value and, when payload is
        // set, its string form, ordinal 1 adds a different value, and any other ordinal adds
        // nothing beyond the parent's entries.
        int ordinal = type == null ? -1 : type.ordinal();
        String str = NativeCore.decode(747420333);
        switch (ordinal) {
            case 0:
                buildParams.put(str, NativeCore.decode(1757262229));
                byte[] bArr = this.payload;
                if (bArr != null) {
                    buildParams.put(NativeCore.decode(1630796811), DataUtils.bytesToString(bArr));
                    break;
                }
                break;
            case 1:
                buildParams.put(str, NativeCore.decode(139203965));
                break;
        }
        return buildParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AuthenticationRequest.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        AuthenticationRequest authenticationRequest = (AuthenticationRequest) obj;
        // Arrays.equals compares payload contents, not references, so two requests with equal
        // bytes in separate arrays still match.
        return Objects.equals(type, authenticationRequest.type) && Arrays.equals(payload, authenticationRequest.payload);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes payload by content, keeping the hash consistent with equals.
        return ((((super.hashCode() * 31) + (type == null ? 0 : type.hashCode())) * 31) + Arrays.hashCode(payload));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(type, 0);
        DataUtils.writeNullableBytes(parcel, payload);
    }
}
