/*
 * Adds three strings, first2, second2 and third, to the base record and carries them across a
 * Parcel after the base fields; the creator reads them back in the same order. The base fields
 * first and second are separate from first2 and second2, so both pairs travel and both take part
 * in equals and hashCode.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringTripleParcel extends BaseParcel {
    public static final Parcelable.Creator<StringTripleParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Unlike the sibling classes, there are no defaults to restore here: all three fields
            // are plain strings that start null and are read in order.
            StringTripleParcel stringTripleParcel = new StringTripleParcel(parcel);
            stringTripleParcel.first2 = parcel.readString();
            stringTripleParcel.second2 = parcel.readString();
            stringTripleParcel.third = parcel.readString();
            return stringTripleParcel;
        }

        @Override
        public final Object[] newArray(int i) {
            return new StringTripleParcel[i];
        }
    };
    public String first2;
    public String second2;
    public String third;

    /**
     * Leaves all three strings null, while the base constructor sets code to 0.
     */
    public StringTripleParcel() {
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
        if (obj != null && StringTripleParcel.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            StringTripleParcel stringTripleParcel = (StringTripleParcel) obj;
            String str = this.first2;
            String str2 = stringTripleParcel.first2;
            String str3 = this.second2;
            String str4 = stringTripleParcel.second2;
            String str5 = this.third;
            String str6 = stringTripleParcel.third;
            // Each string equals its counterpart by content, and null equals only null. The last
            // comparison returns its result directly.
            if (str != null) {
                if (!str.equals(str2)) {
                    return false;
                }
            } else if (str2 != null) {
                return false;
            }
            if (str3 != null) {
                if (!str3.equals(str4)) {
                    return false;
                }
            } else if (str4 != null) {
                return false;
            }
            if (str5 != null) {
                return str5.equals(str6);
            }
            if (str6 == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        // Example: base hash 0, first2 "a" (hash 97) and the others null give ((0 + 97)*31 + 0)*31
        // + 0 = 93217.
        int hashCode = super.hashCode() * 31;
        String str = this.first2;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        int i5 = (hashCode + i) * 31;
        String str2 = this.second2;
        if (str2 != null) {
            i2 = str2.hashCode();
        } else {
            i2 = 0;
        }
        int i6 = (i5 + i2) * 31;
        String str3 = this.third;
        if (str3 != null) {
            i3 = str3.hashCode();
        } else {
            i3 = 0;
        }
        return i6 + i3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The base fields must come before these three. That way the Parcel constructor, which the
        // creator calls first, reads its own values and leaves the stream positioned at first2.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.first2);
        parcel.writeString(this.second2);
        parcel.writeString(this.third);
    }

    public StringTripleParcel(Parcel parcel) {
        super(parcel);
    }
}
