package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The brands' validation settings that the checkout screens are handed (as a fragment argument
 * and in the web form templates): the brand keys the card form may offer, and each brand's field
 * rules.
 */
public final class ValidationSchema implements Parcelable {
    public static final Parcelable.Creator<ValidationSchema> CREATOR = new Parcelable.Creator<ValidationSchema>() {
        @Override
        public ValidationSchema createFromParcel(Parcel parcel) {
            ValidationSchema schema = new ValidationSchema();
            ArrayList<String> keys = parcel.createStringArrayList();
            schema.allowedKeys = keys != null ? new LinkedHashSet<>(keys) : null;
            int count = parcel.readInt();
            for (int i = 0; i < count; i++) {
                String brand = parcel.readString();
                schema.rules.put(brand, (FieldRules) parcel.readParcelable(FieldRules.class.getClassLoader()));
            }
            return schema;
        }

        @Override
        public ValidationSchema[] newArray(int size) {
            return new ValidationSchema[size];
        }
    };
    /** The brand keys the card form offers; null leaves the form's own brand list. */
    public Set<String> allowedKeys;
    public final Map<String, FieldRules> rules = new HashMap<>();

    /** The given brand keys that the form offers, in their order; all of them while allowedKeys is null. */
    public String[] filterKeys(String[] keys) {
        if (this.allowedKeys == null) {
            return keys;
        }
        ArrayList<String> kept = new ArrayList<>();
        for (String key : keys) {
            if (this.allowedKeys.contains(key)) {
                kept.add(key);
            }
        }
        return kept.toArray(new String[0]);
    }

    /** The rules for one brand, or null when the brand has none. */
    public FieldRules getRules(String brand) {
        return this.rules.get(brand);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.allowedKeys != null ? new ArrayList<>(this.allowedKeys) : null);
        parcel.writeInt(this.rules.size());
        for (Map.Entry<String, FieldRules> entry : this.rules.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeParcelable(entry.getValue(), flags);
        }
    }
}
