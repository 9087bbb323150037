/*
 * Holds named parameters as a Parcelable. Keys in values map to strings, object arrays or other
 * objects, and extras is a second map. describe, also used by toString, renders values through
 * addEntries and then appends the extras entries. equals and hashCode treat array values by their
 * contents, so two bundles with equal arrays match. writeToParcel and the Parcel constructor must
 * write and read values, then extras, in that order.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.Logger2;
import app.parcel.ParcelHelpers;
import app.strings.NativeCore;
import app.text.ListFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ParamsBundle implements Parcelable {
    public static final Parcelable.Creator<ParamsBundle> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new ParamsBundle(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new ParamsBundle[i];
        }
    };
    /**
     * Compared and hashed as a whole map, unlike values. The Parcel constructor replaces a null
     * read with an empty map.
     */
    public final HashMap extras;
    public final HashMap values = new HashMap();

    public ParamsBundle() {
        this.extras = new HashMap();
    }

    /**
     * The value comes first and the key second, the reverse of putKV. A repeated key replaces the
     * earlier value.
     */
    public final void put(Object obj, String str) {
        this.values.put(str, obj);
    }

    /**
     * A text value, with the key first and the value second.
     */
    public final void putKV(String key, String value) {
        this.values.put(key, value);
    }

    /**
     * Appends one text line per values entry to the given list, in HashMap iteration order rather
     * than insertion order.
     */
    public final void addEntries(ArrayList arrayList) {
        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            // A null value throws NullPointerException here. A primitive array passes isArray but
            // fails the Object[] cast. describe's catch turns either case into its fallback text.
            if (entry.getValue().getClass().isArray()) {
                String str = (String) entry.getKey();
                Object[] objArr = (Object[]) entry.getValue();
                String join = TextUtils.join(NativeCore.d(649000273), objArr);
                // An empty join, from a zero-length array or from one like {""}, takes the fixed
                // text instead of the wrapped form.
                if (!join.isEmpty()) {
                    join = ListFormatter.concat(NativeCore.d(777642141), join, NativeCore.d(237402678));
                } else {
                    join = NativeCore.d(2073821397);
                }
                arrayList.add(str + NativeCore.d(56126464) + join);
            } else if (entry.getValue() instanceof String) {
                // Strings and other values use separate format patterns, each taking the key and
                // then the value.
                arrayList.add(String.format(NativeCore.d(17113659), (String) entry.getKey(), entry.getValue()));
            } else {
                arrayList.add(String.format(NativeCore.d(133880905), (String) entry.getKey(), entry.getValue()));
            }
        }
    }

    public final String describe() {
        ArrayList arrayList = new ArrayList();
        try {
            addEntries(arrayList);
            // Extras lines always come after all values lines.
            for (Map.Entry entry : (Set<Map.Entry>) this.extras.entrySet()) {
                arrayList.add(String.format(NativeCore.d(669430908), entry.getKey(), entry.getValue()));
            }
            String join = TextUtils.join(NativeCore.d(1341764264), arrayList);
            return NativeCore.d(278775507) + join + NativeCore.d(1488020850);
        } catch (Exception e) {
            Logger2.logException(NativeCore.d(617172926), NativeCore.d(295972440), e);
            return NativeCore.d(16874743);
        }
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ParamsBundle.class == obj.getClass()) {
            ParamsBundle paramsBundle = (ParamsBundle) obj;
            HashMap hashMap = paramsBundle.values;
            // Checking key sets first means the loop below only looks up keys present in both
            // maps.
            if (!Objects.equals(this.extras, paramsBundle.extras) || !Objects.equals(this.values.keySet(), hashMap.keySet())) {
                return false;
            }
            // Array values are compared element by element, everything else by equals
            for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
                boolean same = entry.getValue().getClass().isArray()
                        ? Arrays.equals((Object[]) entry.getValue(), (Object[]) hashMap.get(entry.getKey()))
                        : Objects.equals(entry.getValue(), hashMap.get(entry.getKey()));
                if (!same) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int h = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            Object v = entry.getValue();
            // Each entry adds its key hash XOR its value hash, so the sum does not depend on
            // iteration order. Object arrays hash by content, which keeps this consistent with
            // equals.
            h += Objects.hashCode(entry.getKey()) ^ (v instanceof Object[] ? Arrays.hashCode((Object[]) v) : Objects.hashCode(v));
        }
        // Extras are folded in afterwards, so bundles that differ only in extras usually hash
        // differently.
        return Objects.hash(h, this.extras);
    }

    public final String toString() {
        return describe();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // This write order must match the reads in the Parcel constructor.
        parcel.writeMap(this.values);
        ParcelHelpers.writeHashMap(parcel, this.extras);
    }

    public ParamsBundle(Parcel parcel) {
        // ParamsBundle's class loader is used to resolve any custom Parcelable types stored among
        // the values.
        parcel.readMap(this.values, ParamsBundle.class.getClassLoader());
        HashMap readHashMap = ParcelHelpers.readHashMap(parcel, String.class);
        // After unparcelling, extras is therefore never null.
        this.extras = readHashMap == null ? new HashMap() : readHashMap;
    }
}
