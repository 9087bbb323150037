package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One brand's rules for its security code field (ValidationSchema.getRules): whether the field is
 * asked for, and its length.
 */
public final class FieldRules implements Parcelable {
    public static final Parcelable.Creator<FieldRules> CREATOR = new Parcelable.Creator<FieldRules>() {
        @Override
        public FieldRules createFromParcel(Parcel parcel) {
            return new FieldRules(FieldRequirement.valueOf(parcel.readString()), parcel.readInt());
        }

        @Override
        public FieldRules[] newArray(int size) {
            return new FieldRules[size];
        }
    };
    public final FieldRequirement requirement;
    public final int maxLength;

    public FieldRules(FieldRequirement requirement, int maxLength) {
        this.requirement = requirement;
        this.maxLength = maxLength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.requirement.name());
        parcel.writeInt(this.maxLength);
    }
}
