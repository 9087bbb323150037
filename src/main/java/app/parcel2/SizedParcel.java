/*
 * Adds a label, a width and a height to the base record and carries them across a Parcel after the
 * base fields, in the order label, width, height. Both the writer and the creator must keep that
 * order.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SizedParcel extends BaseParcel {
    public static final Parcelable.Creator<SizedParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The Parcel constructor skips the no-argument defaults, so width and height are
            // preset to -1 before the reads overwrite them.
            SizedParcel sizedParcel = new SizedParcel(parcel);
            sizedParcel.width = -1;
            sizedParcel.height = -1;
            sizedParcel.label = parcel.readString();
            sizedParcel.width = parcel.readInt();
            sizedParcel.height = parcel.readInt();
            return sizedParcel;
        }

        @Override
        public final Object[] newArray(int i) {
            return new SizedParcel[i];
        }
    };
    public String label;
    public int height;
    public int width;

    public SizedParcel() {
        this.width = -1;
        this.height = -1;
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
        if (obj != null && SizedParcel.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            SizedParcel sizedParcel = (SizedParcel) obj;
            String str = this.label;
            String str2 = sizedParcel.label;
            // Dimensions are compared first. A null label equals only another null label, and
            // every path that finds a mismatch ends at the return false below.
            if (this.width != sizedParcel.width || this.height != sizedParcel.height) {
                return false;
            }
            if (str != null) {
                return str.equals(str2);
            }
            if (str2 == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.label;
        // Example: base hash 0, label null, width 2 and height 3 give (0*31 + 2)*31 + 3 = 65.
        return ((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.width) * 31) + this.height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.label);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public SizedParcel(Parcel parcel) {
        super(parcel);
    }
}
