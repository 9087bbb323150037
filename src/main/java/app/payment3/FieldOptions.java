package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A billing address from the billing address form (CheckoutRequest.riskContext, the fragment
 * result that FragmentResultBridge reads). Each line has its value and a required flag:
 * footer/cancellable (street 1), url/secure (street 2), summary/required (street 3),
 * subtitle/visible (state), caption/editable (post code) and title/enabled (country).
 * CheckoutUtils checks and formats it.
 */
public final class FieldOptions implements Parcelable {
    public static final Parcelable.Creator<FieldOptions> CREATOR = new Parcelable.Creator<FieldOptions>() {
        @Override
        public FieldOptions createFromParcel(Parcel parcel) {
            FieldOptions options = new FieldOptions();
            options.footer = parcel.readString();
            options.url = parcel.readString();
            options.summary = parcel.readString();
            options.subtitle = parcel.readString();
            options.caption = parcel.readString();
            options.title = parcel.readString();
            options.cancellable = parcel.readByte() != 0;
            options.secure = parcel.readByte() != 0;
            options.required = parcel.readByte() != 0;
            options.visible = parcel.readByte() != 0;
            options.editable = parcel.readByte() != 0;
            options.enabled = parcel.readByte() != 0;
            return options;
        }

        @Override
        public FieldOptions[] newArray(int size) {
            return new FieldOptions[size];
        }
    };
    public String footer;
    public String url;
    public String summary;
    public String subtitle;
    public String caption;
    public String title;
    public boolean cancellable;
    public boolean secure;
    public boolean required;
    public boolean visible;
    public boolean editable;
    public boolean enabled;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.footer);
        parcel.writeString(this.url);
        parcel.writeString(this.summary);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.caption);
        parcel.writeString(this.title);
        parcel.writeByte((byte) (this.cancellable ? 1 : 0));
        parcel.writeByte((byte) (this.secure ? 1 : 0));
        parcel.writeByte((byte) (this.required ? 1 : 0));
        parcel.writeByte((byte) (this.visible ? 1 : 0));
        parcel.writeByte((byte) (this.editable ? 1 : 0));
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
