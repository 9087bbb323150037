/*
 * Adds a label, a version, a mode and an int array to the base record and carries them across a
 * Parcel. It writes the base fields first, then label, version, mode and values, in the order the
 * creator reads them. equals and hashCode treat the array by content.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class NamedIntsParcel extends BaseParcel {
    public static final Parcelable.Creator<NamedIntsParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The Parcel constructor reads only the base fields and skips the no-argument
            // defaults, so version and mode are set to -1 and 0 here. The reads below then replace
            // them.
            NamedIntsParcel namedIntsParcel = new NamedIntsParcel(parcel);
            namedIntsParcel.version = -1;
            namedIntsParcel.mode = 0;
            namedIntsParcel.label = parcel.readString();
            namedIntsParcel.version = parcel.readInt();
            namedIntsParcel.mode = parcel.readInt();
            namedIntsParcel.values = parcel.createIntArray();
            return namedIntsParcel;
        }

        @Override
        public final Object[] newArray(int i) {
            return new NamedIntsParcel[i];
        }
    };
    public String label;
    public int mode;
    public int[] values;
    public int version;

    public NamedIntsParcel() {
        this.version = -1;
        this.mode = 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && NamedIntsParcel.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            NamedIntsParcel namedIntsParcel = (NamedIntsParcel) obj;
            String str = this.label;
            String str2 = namedIntsParcel.label;
            if (this.version != namedIntsParcel.version || this.mode != namedIntsParcel.mode) {
                return false;
            }
            if (str != null) {
                if (!str.equals(str2)) {
                    return false;
                }
            } else if (str2 != null) {
                return false;
            }
            // Arrays.equals compares by content and treats two null arrays as equal, so a null
            // array and an empty array differ.
            return Arrays.equals(this.values, namedIntsParcel.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.label;
        // Uses the same 31-multiplier chain as the base, with the array's content hash added last;
        // Arrays.hashCode(null) is 0. Example: base 0, label null, version -1, mode 0 and values
        // null give ((0*31 - 1)*31 + 0)*31 = -961.
        return Arrays.hashCode(this.values) + ((((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.version) * 31) + this.mode) * 31);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.label);
        parcel.writeInt(this.version);
        parcel.writeInt(this.mode);
        parcel.writeIntArray(this.values);
    }

    public NamedIntsParcel(Parcel parcel) {
        super(parcel);
    }
}
