/*
 * Holds a numeric code and two strings and carries them across an Android Parcel, and serves as
 * the base whose fields every subclass here writes first and reads first. writeToParcel and the
 * Parcel constructor must keep the same order (first, second, then code), because a Parcel holds
 * no field names. A mismatch would shift every later read, including the subclasses' own fields.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseParcel implements Parcelable {
    /**
     * Reads through the Parcel constructor, so it consumes only the three base fields.
     */
    public static final Parcelable.Creator<BaseParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new BaseParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new BaseParcel[i];
        }
    };
    public int code;
    public String first;
    public String second;

    public BaseParcel() {
        this.code = 0;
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
        // Using getClass() rather than instanceof means a BaseParcel never equals an instance of a
        // subclass, even when the base fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseParcel baseParcel = (BaseParcel) obj;
        String str = this.first;
        String str2 = baseParcel.first;
        String str3 = this.second;
        String str4 = baseParcel.second;
        if (this.code != baseParcel.code) {
            return false;
        }
        if (str != null) {
            if (!str.equals(str2)) {
                return false;
            }
        } else if (str2 != null) {
            return false;
        }
        if (str3 != null) {
            return str3.equals(str4);
        }
        if (str4 == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i;
        String str = this.first;
        int i2 = 0;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        int i3 = i * 31;
        String str2 = this.second;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        // Example: first "a" (hash 97), second null and code 5 give (97*31 + 0)*31 + 5 = 93222.
        return ((i3 + i2) * 31) + this.code;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeInt(this.code);
    }

    public BaseParcel(Parcel parcel) {
        this.code = 0;
        this.first = parcel.readString();
        this.second = parcel.readString();
        this.code = parcel.readInt();
    }
}
