/*
 * Parcelable identity value made of a label, a code and a VerificationStatus, written to and
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, label, code, then the status's enum name, and CREATOR is the entry Android uses to
 * reach that constructor.
 */
package app.enrollment.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class IdentityRecord implements Parcelable {

    public final String label;
    public final String code;
    public final VerificationStatus status;

    public IdentityRecord(String label, String code, VerificationStatus verificationStatus) {
        this.label = label;
        this.code = code;
        if (verificationStatus == null) {
            // Defaulting null to UNDEFINED keeps status non-null, so writeToParcel can call name()
            // and equals can compare statuses with ==.
            verificationStatus = VerificationStatus.UNDEFINED;
        }
        this.status = verificationStatus;
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IdentityRecord identity = (IdentityRecord) obj;
        // Objects.equals lets label and code be null on both sides without a NullPointerException.
        if (Objects.equals(this.label, identity.label) && Objects.equals(this.code, identity.code) && this.status == identity.status) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.code;
        VerificationStatus verificationStatus = this.status;
        return Objects.hash(new Object[]{this.label, str, verificationStatus});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeString(this.code);
        parcel.writeString(this.status.name());
    }

    public static final Creator<IdentityRecord> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new IdentityRecord(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new IdentityRecord[size];
        }
    };

    public IdentityRecord(Parcel inParcel) {
        // valueOf reverses name(), so a record built as ("A", "1", null) is written as "A", "1",
        // "UNDEFINED" and read back equal; a string that names no constant makes valueOf throw.
        this(inParcel.readString(), inParcel.readString(), VerificationStatus.valueOf(inParcel.readString()));
    }

}
