/*
 * Immutable value holding a token, a label, an optional BrandInfo icon and a default flag. It is
 * built from a Builder or restored from a Parcel. writeToParcel and the Parcel constructor use the
 * same field order (token, label, icon, flag byte), so the two must change together. equals and
 * hashCode both cover all four fields.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment.details.BrandInfo;

import java.util.Objects;

public final class ActionResult implements Parcelable {
    public static final Parcelable.Creator<ActionResult> CREATOR = new Parcelable.Creator() {
        @Override
        public ActionResult createFromParcel(Parcel parcel) {
            return new ActionResult(parcel);
        }

        @Override
        public ActionResult[] newArray(int size) {
            return new ActionResult[size];
        }
    };
    public final BrandInfo icon;
    public final String token;
    public final String label;
    public final boolean isDefault;

    /**
     * Copies all four builder fields; the builder's icon and isDefault must be set before this
     * call, because later changes to the builder don't reach the result.
     */
    public ActionResult(Builder builder) {
        this.token = builder.token;
        this.label = builder.label;
        this.icon = builder.icon;
        this.isDefault = builder.isDefault;
    }

    /**
     * Reads in exactly the order writeToParcel writes; the flag travels as one byte, where any
     * nonzero value means true.
     */
    public ActionResult(Parcel parcel) {
        this.token = parcel.readString();
        this.label = parcel.readString();
        this.icon = (BrandInfo) parcel.readParcelable(BrandInfo.class.getClassLoader());
        this.isDefault = parcel.readByte() != 0;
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
            ActionResult other = (ActionResult) o;
            // token and label are compared by calling equals on them directly, so both must be
            // non-null on this object; only icon is null-tolerant through Objects.equals.
            if (this.isDefault != other.isDefault) {
                return false;
            } else if (!this.token.equals(other.token)) {
                return false;
            } else {
                return !this.label.equals(other.label) ? false : Objects.equals(this.icon, other.icon);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Boxing the flag lets Objects.hash combine it with the three references; a null icon adds
        // 0 to the hash.
        Boolean defaultFlag = this.isDefault;
        return Objects.hash(this.token, this.label, this.icon, defaultFlag);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.token);
        parcel.writeString(this.label);
        parcel.writeParcelable(this.icon, flags);
        parcel.writeByte((byte)(this.isDefault ? 1 : 0));
    }

    /**
     * token and label are fixed when the builder is made, while icon and isDefault are plain
     * public fields that start as null and false unless set.
     */
    public static final class Builder {
        public final String token;
        public BrandInfo icon;
        public final String label;
        public boolean isDefault;

        public Builder(String token, String label) {
            this.token = token;
            this.label = label;
        }
    }
}
