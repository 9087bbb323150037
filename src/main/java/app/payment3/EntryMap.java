/*
 * Turns a JSON object whose values are arrays of items into an ordered map from each top-level key
 * to a PayerInfo, and carries that map across parcels. For each key, fromJson picks one item's
 * value as the PayerInfo street. writeToParcel and CREATOR write and read the entry count,
 * followed by key/PayerInfo pairs in map order. Instances come from the int constructor, which
 * leaves entries unset until fromJson or CREATOR assigns it.
 */
package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class EntryMap implements Parcelable {
    /**
     * Insertion-ordered, so iteration and parcel round trips keep the order in which fromJson or
     * CREATOR put the keys.
     */
    public LinkedHashMap<String, PayerInfo> entries;

    public static EntryMap fromJson(JSONObject payload) throws JSONException {
        LinkedHashMap<String, PayerInfo> entries = new LinkedHashMap<>();

        EntryMap entry = new EntryMap(0);
        entry.entries = entries;

        Iterator<String> keys = payload.keys();

        while (keys.hasNext()) {
            String key = keys.next();

            JSONArray items = payload.getJSONArray(key);

            // The starting values come from NativeCore. rate must parse as an integer because it
            // is compared with Integer.parseInt. If no item matches, or none has a larger number,
            // the key keeps this default street.
            String rate = NativeCore.d(146250370);
            String street = NativeCore.d(1131385600);

            // Among matching items, keep the one with the highest number.
            for (int position = 0; position < items.length(); position++) {
                JSONObject item = items.getJSONObject(position);

                if (item.getString(NativeCore.d(742405452)).equals(NativeCore.d(397295245))) {
                    // The strict less-than means a tie keeps the earlier item; for example,
                    // numbers 3, 5, 5 keep the first 5. A number field that is not an integer
                    // makes parseInt throw NumberFormatException, which is not a JSONException.
                    if (Integer.parseInt(rate) < Integer.parseInt(item.getString(NativeCore.d(591810493)))) {
                        rate = item.getString(NativeCore.d(591810493));
                        street = item.getString(NativeCore.d(964757294));
                    }
                }
            }

            // Only street is filled; name, email, phone and postalCode stay null.
            PayerInfo info = new PayerInfo();
            info.street = street;

            entries.put(key, info);
        }

        return entry;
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

        if (obj == null || EntryMap.class != obj.getClass()) {
            return false;
        }

        EntryMap that = (EntryMap) obj;
        return entries.equals(that.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int len = entries.size();

        dest.writeInt(len);

        // An empty map writes only the count 0, which CREATOR reads back as an empty map.
        if (len > 0) {
            Set<Map.Entry<String, PayerInfo>> values = entries.entrySet();

            for (Map.Entry<String, PayerInfo> value : values) {
                dest.writeString(value.getKey());
                dest.writeParcelable(value.getValue(), 0);
            }
        }
    }

    // Always throws; instances are created through EntryMap(int).
    public EntryMap() {
        throw null;
    }

    public EntryMap(int unused) {
    }

    public static final Parcelable.Creator<EntryMap> CREATOR = new Parcelable.Creator<EntryMap>() {
        @Override
        public EntryMap createFromParcel(Parcel source) {
            // Reads pairs in the order writeToParcel wrote them, so the rebuilt map keeps the same
            // insertion order.
            EntryMap map = new EntryMap(0);
            int len = source.readInt();
            map.entries = new LinkedHashMap<String, PayerInfo>();

            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    String key = source.readString();
                    PayerInfo info = source.readParcelable(PayerInfo.class.getClassLoader());

                    map.entries.put(key, info);
                }
            }

            return map;
        }

        @Override
        public EntryMap[] newArray(int size) {
            return new EntryMap[size];
        }
    };
}
