/*
 * Parcelable pair of a label and an enabled flag. The public constructor sets a decoded default
 * label and enables the option. CREATOR instead uses the int constructor and then reads the label
 * and the flag in the order writeToParcel writes them.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.strings.NativeCore;

import java.util.Objects;

public final class OptionState implements Parcelable {
    public static final Parcelable.Creator<OptionState> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            OptionState state = new OptionState(0);
            state.label = parcel.readString();
            state.enabled = parcel.readByte() != 0;
            return state;
        }

        @Override
        public Object[] newArray(int size) {
            return new OptionState[size];
        }
    };
    public String label;
    public boolean enabled;

    public OptionState() {
        this.label = NativeCore.decode(510380835);
        this.enabled = true;
    }

    /**
     * Leaves label null and enabled false until CREATOR assigns both.
     */
    public OptionState(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            OptionState other = (OptionState)o;
            // The flag is checked first, so a mismatch there returns false before any string
            // compare. label is dereferenced directly, so it must be non-null on this object.
            return this.enabled == other.enabled && this.label.equals(other.label);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal states hash alike.
        return Objects.hash(this.label, this.enabled);
    }

    @Override
    public String toString() {
        return (new StringBuilder(NativeCore.decode(315429112))).append(this.label).append(NativeCore.decode(1183318322)).append(this.enabled).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeByte((byte)(this.enabled ? 1 : 0));
    }
}
