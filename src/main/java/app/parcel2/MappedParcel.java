/*
 * Extends the base record with four strings, three integer ranks and five maps keyed by
 * RfidReadCallback.AttributeId, and carries the whole set across a Parcel. writeToParcel first
 * delegates to the base, then writes the scalars, then writes each map as a count followed by
 * key-value pairs. The creator reads the exact same sequence back. equals and hashCode cover every
 * field, and two helpers compare and hash the int[] map by array content rather than by reference,
 * which keeps the two consistent.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MappedParcel extends BaseParcel {
    public static final Parcelable.Creator<MappedParcel> CREATOR = new Parcelable.Creator() {
        // Each map is a size followed by entries; keys are enum ordinals, -1 for null.
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The Parcel constructor runs only the base reads and skips the no-argument
            // constructor's defaults, so those defaults are set here by hand before the subclass
            // fields are read.
            MappedParcel mappedParcel = new MappedParcel(parcel);
            mappedParcel.rankA = -1;
            mappedParcel.rankB = -1;
            mappedParcel.rankC = -1;
            int i = 0;
            mappedParcel.textsByAttribute = null;
            mappedParcel.labelsByAttribute = null;
            mappedParcel.extrasByAttribute = null;
            mappedParcel.scoresByAttribute = null;
            mappedParcel.arraysByAttribute = null;
            // Reads follow writeToParcel exactly: title, subtitle, the three ranks, note, tag,
            // then the maps texts, labels, extras, scores and arrays. Reordering either side
            // misaligns everything after the change.
            mappedParcel.title = parcel.readString();
            mappedParcel.subtitle = parcel.readString();
            mappedParcel.rankA = parcel.readInt();
            mappedParcel.rankB = parcel.readInt();
            mappedParcel.rankC = parcel.readInt();
            mappedParcel.note = parcel.readString();
            mappedParcel.tag = parcel.readString();
            int readInt = parcel.readInt();
            // A count of zero or less leaves the map null. An empty map and a null map are
            // therefore written the same way, and both come back as null.
            if (readInt > 0) {
                mappedParcel.textsByAttribute = new HashMap(readInt);
                for (int i2 = 0; i2 < readInt; i2++) {
                    int readInt2 = parcel.readInt();
                    // The ordinal indexes values() directly, so the enum's constant order must
                    // match on the writing and reading sides. An ordinal outside that range throws
                    // ArrayIndexOutOfBoundsException.
                    mappedParcel.textsByAttribute.put(readInt2 == -1 ? null : RfidReadCallback.AttributeId.values()[readInt2], parcel.readString());
                }
            } else {
                mappedParcel.textsByAttribute = null;
            }
            int readInt3 = parcel.readInt();
            if (readInt3 > 0) {
                mappedParcel.labelsByAttribute = new HashMap(readInt3);
                for (int i3 = 0; i3 < readInt3; i3++) {
                    int readInt4 = parcel.readInt();
                    mappedParcel.labelsByAttribute.put(readInt4 == -1 ? null : RfidReadCallback.AttributeId.values()[readInt4], parcel.readString());
                }
            } else {
                mappedParcel.labelsByAttribute = null;
            }
            int readInt5 = parcel.readInt();
            if (readInt5 > 0) {
                mappedParcel.extrasByAttribute = new HashMap(readInt5);
                for (int i4 = 0; i4 < readInt5; i4++) {
                    int readInt6 = parcel.readInt();
                    mappedParcel.extrasByAttribute.put(readInt6 == -1 ? null : RfidReadCallback.AttributeId.values()[readInt6], parcel.readString());
                }
            } else {
                mappedParcel.extrasByAttribute = null;
            }
            int readInt7 = parcel.readInt();
            if (readInt7 > 0) {
                mappedParcel.scoresByAttribute = new HashMap(readInt7);
                for (int i5 = 0; i5 < readInt7; i5++) {
                    int readInt8 = parcel.readInt();
                    mappedParcel.scoresByAttribute.put(readInt8 == -1 ? null : RfidReadCallback.AttributeId.values()[readInt8], (Integer) parcel.readValue(Integer.class.getClassLoader()));
                }
            } else {
                mappedParcel.scoresByAttribute = null;
            }
            int readInt9 = parcel.readInt();
            if (readInt9 > 0) {
                mappedParcel.arraysByAttribute = new HashMap(readInt9);
                // Uses the counter i declared at the top, which starts at 0 and is not touched by
                // the earlier loops.
                while (i < readInt9) {
                    int readInt10 = parcel.readInt();
                    // createIntArray pairs with writeIntArray, which records the length before the
                    // elements, so each array is restored whole.
                    mappedParcel.arraysByAttribute.put(readInt10 == -1 ? null : RfidReadCallback.AttributeId.values()[readInt10], parcel.createIntArray());
                    i++;
                }
            } else {
                mappedParcel.arraysByAttribute = null;
            }
            return mappedParcel;
        }

        @Override
        public final Object[] newArray(int i) {
            return new MappedParcel[i];
        }
    };
    /**
     * Values are int arrays, so equality and hashing for this map go through arrayMapsEqual and
     * arrayMapHash instead of HashMap's own methods.
     */
    public HashMap<RfidReadCallback.AttributeId, int[]> arraysByAttribute;
    public HashMap<RfidReadCallback.AttributeId, String> extrasByAttribute;
    public HashMap<RfidReadCallback.AttributeId, String> labelsByAttribute;
    public String note;
    /**
     * rankA, rankB and rankC default to -1, both in the no-argument constructor and in the
     * creator.
     */
    public int rankA;
    public int rankB;
    public int rankC;
    public HashMap<RfidReadCallback.AttributeId, Integer> scoresByAttribute;
    public String subtitle;
    public String tag;
    public String title;
    public HashMap<RfidReadCallback.AttributeId, String> textsByAttribute;

    /**
     * Every map starts null, and writeToParcel writes a null map as a count of 0.
     */
    public MappedParcel() {
        this.rankA = -1;
        this.rankB = -1;
        this.rankC = -1;
        this.textsByAttribute = null;
        this.labelsByAttribute = null;
        this.extrasByAttribute = null;
        this.scoresByAttribute = null;
        this.arraysByAttribute = null;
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
        // The exact-class test means no other subclass of BaseParcel can equal a MappedParcel.
        // super.equals then checks the three base fields.
        if (obj != null && MappedParcel.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            MappedParcel mappedParcel = (MappedParcel) obj;
            String str = this.title;
            String str2 = mappedParcel.title;
            String str3 = this.subtitle;
            String str4 = mappedParcel.subtitle;
            String str5 = this.note;
            String str6 = mappedParcel.note;
            String str7 = this.tag;
            String str8 = mappedParcel.tag;
            // Ranks are compared first; any mismatch falls through to the return false at the end
            // of this block.
            if (this.rankA == mappedParcel.rankA && this.rankB == mappedParcel.rankB && this.rankC == mappedParcel.rankC) {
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
                    if (!str5.equals(str6)) {
                        return false;
                    }
                } else if (str6 != null) {
                    return false;
                }
                if (str7 != null) {
                    if (!str7.equals(str8)) {
                        return false;
                    }
                } else if (str8 != null) {
                    return false;
                }
                // These comparisons are null-safe: null equals only null, and otherwise
                // HashMap.equals compares keys and String or Integer values by content.
                Map<RfidReadCallback.AttributeId, String> map = this.textsByAttribute;
                Map<RfidReadCallback.AttributeId, String> map2 = mappedParcel.textsByAttribute;
                if (map != null) {
                    if (!map.equals(map2)) {
                        return false;
                    }
                } else if (map2 != null) {
                    return false;
                }
                Map<RfidReadCallback.AttributeId, String> map3 = this.labelsByAttribute;
                Map<RfidReadCallback.AttributeId, String> map4 = mappedParcel.labelsByAttribute;
                if (map3 != null) {
                    if (!map3.equals(map4)) {
                        return false;
                    }
                } else if (map4 != null) {
                    return false;
                }
                Map<RfidReadCallback.AttributeId, String> map5 = this.extrasByAttribute;
                Map<RfidReadCallback.AttributeId, String> map6 = mappedParcel.extrasByAttribute;
                if (map5 != null) {
                    if (!map5.equals(map6)) {
                        return false;
                    }
                } else if (map6 != null) {
                    return false;
                }
                Map<RfidReadCallback.AttributeId, Integer> map7 = this.scoresByAttribute;
                Map<RfidReadCallback.AttributeId, Integer> map8 = mappedParcel.scoresByAttribute;
                if (map7 != null) {
                    if (!map7.equals(map8)) {
                        return false;
                    }
                } else if (map8 != null) {
                    return false;
                }
                Map<RfidReadCallback.AttributeId, int[]> map9 = this.arraysByAttribute;
                Map<RfidReadCallback.AttributeId, int[]> map10 = mappedParcel.arraysByAttribute;
                if (map9 != null) {
                    // HashMap.equals would compare int[] values by reference, so two parcels
                    // holding equal but separate arrays would differ. The null check comes first
                    // because arrayMapsEqual calls size() on both maps.
                    if (map10 == null || !arrayMapsEqual(map9, map10)) {
                        return false;
                    }
                } else if (map10 != null) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        int i4;
        int i5;
        int i6;
        int i7;
        int i8;
        int i9;
        // Folds in the base hash and then each field in the order equals checks them, multiplying
        // by 31 between steps; null fields add 0.
        int hashCode = super.hashCode() * 31;
        String str = this.title;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        int i11 = (hashCode + i) * 31;
        String str2 = this.subtitle;
        if (str2 != null) {
            i2 = str2.hashCode();
        } else {
            i2 = 0;
        }
        int i12 = (((((((i11 + i2) * 31) + this.rankA) * 31) + this.rankB) * 31) + this.rankC) * 31;
        String str3 = this.note;
        if (str3 != null) {
            i3 = str3.hashCode();
        } else {
            i3 = 0;
        }
        int i13 = (i12 + i3) * 31;
        String str4 = this.tag;
        if (str4 != null) {
            i4 = str4.hashCode();
        } else {
            i4 = 0;
        }
        int i14 = (i13 + i4) * 31;
        Map<RfidReadCallback.AttributeId, String> map = this.textsByAttribute;
        if (map != null) {
            i5 = map.hashCode();
        } else {
            i5 = 0;
        }
        int i15 = (i14 + i5) * 31;
        Map<RfidReadCallback.AttributeId, String> map2 = this.labelsByAttribute;
        if (map2 != null) {
            i6 = map2.hashCode();
        } else {
            i6 = 0;
        }
        int i16 = (i15 + i6) * 31;
        Map<RfidReadCallback.AttributeId, String> map3 = this.extrasByAttribute;
        if (map3 != null) {
            i7 = map3.hashCode();
        } else {
            i7 = 0;
        }
        int i17 = (i16 + i7) * 31;
        Map<RfidReadCallback.AttributeId, Integer> map4 = this.scoresByAttribute;
        if (map4 != null) {
            i8 = map4.hashCode();
        } else {
            i8 = 0;
        }
        int i18 = (i17 + i8) * 31;
        Map<RfidReadCallback.AttributeId, int[]> map5 = this.arraysByAttribute;
        if (map5 != null) {
            // arrayMapHash hashes arrays by content, matching arrayMapsEqual, so equal parcels get
            // equal hashes.
            i9 = arrayMapHash(map5);
        } else {
            i9 = 0;
        }
        return i18 + i9;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int ordinal;
        Map<RfidReadCallback.AttributeId, Integer> map = this.scoresByAttribute;
        Map<RfidReadCallback.AttributeId, int[]> map2 = this.arraysByAttribute;
        Map<RfidReadCallback.AttributeId, String> map3 = this.extrasByAttribute;
        Map<RfidReadCallback.AttributeId, String> map4 = this.labelsByAttribute;
        // Base fields go first so that the creator's call to the Parcel constructor reads them
        // back before the subclass fields.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeInt(this.rankA);
        parcel.writeInt(this.rankB);
        parcel.writeInt(this.rankC);
        parcel.writeString(this.note);
        parcel.writeString(this.tag);
        Map<RfidReadCallback.AttributeId, String> map5 = this.textsByAttribute;
        // A null map is written as a count of 0 with no entries, the same bytes as an empty map.
        if (map5 == null) {
            parcel.writeInt(0);
        } else {
            // This count tells the reader how many key-value pairs follow, so it must equal the
            // number of entries the loop writes.
            parcel.writeInt(map5.size());
            for (Map.Entry<RfidReadCallback.AttributeId, String> entry : map5.entrySet()) {
                RfidReadCallback.AttributeId key = entry.getKey();
                // A null key is encoded as -1, which the creator turns back into null.
                if (key == null) {
                    ordinal = -1;
                } else {
                    ordinal = key.ordinal();
                }
                parcel.writeInt(ordinal);
                parcel.writeString(entry.getValue());
            }
        }
        if (map4 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(map4.size());
            for (Map.Entry<RfidReadCallback.AttributeId, String> entry2 : map4.entrySet()) {
                RfidReadCallback.AttributeId key2 = entry2.getKey();
                parcel.writeInt(key2 == null ? -1 : key2.ordinal());
                parcel.writeString(entry2.getValue());
            }
        }
        if (map3 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(map3.size());
            for (Map.Entry<RfidReadCallback.AttributeId, String> entry3 : map3.entrySet()) {
                RfidReadCallback.AttributeId key3 = entry3.getKey();
                parcel.writeInt(key3 == null ? -1 : key3.ordinal());
                parcel.writeString(entry3.getValue());
            }
        }
        if (map == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(map.size());
            for (Map.Entry<RfidReadCallback.AttributeId, Integer> entry4 : map.entrySet()) {
                RfidReadCallback.AttributeId key4 = entry4.getKey();
                parcel.writeInt(key4 == null ? -1 : key4.ordinal());
                // writeValue puts a type tag ahead of each Integer, so a null score can be written
                // and then restored by readValue in the creator.
                parcel.writeValue(entry4.getValue());
            }
        }
        // This is the last map; the method returns early here when the map is null, after writing
        // its count of 0.
        if (map2 == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(map2.size());
        for (Map.Entry<RfidReadCallback.AttributeId, int[]> entry5 : map2.entrySet()) {
            RfidReadCallback.AttributeId key5 = entry5.getKey();
            parcel.writeInt(key5 == null ? -1 : key5.ordinal());
            parcel.writeIntArray(entry5.getValue());
        }
    }

    /**
     * Compares two non-null maps whose values are int[] by content. Equal sizes plus every key of
     * a being present in b proves the key sets match. containsKey separates a missing key from a
     * key mapped to null, and Arrays.equals treats two null arrays as equal. Example: {null:[1,2]}
     * and {null:[1,2]} holding distinct arrays are equal, while {null:[1,2]} and {null:[2,1]} are
     * not.
     */
    private static boolean arrayMapsEqual(Map<RfidReadCallback.AttributeId, int[]> a, Map<RfidReadCallback.AttributeId, int[]> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (Map.Entry<RfidReadCallback.AttributeId, int[]> e : a.entrySet()) {
            if (!b.containsKey(e.getKey()) || !Arrays.equals(e.getValue(), b.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums, over all entries, the key's hash XOR the array's content hash. Addition makes the
     * result independent of iteration order, as with Map.hashCode. Example: a single entry with a
     * null key and value [1] gives 0 ^ (31*1 + 1) = 32.
     */
    private static int arrayMapHash(Map<RfidReadCallback.AttributeId, int[]> m) {
        int h = 0;
        for (Map.Entry<RfidReadCallback.AttributeId, int[]> e : m.entrySet()) {
            h += (e.getKey() == null ? 0 : e.getKey().hashCode()) ^ Arrays.hashCode(e.getValue());
        }
        return h;
    }

    /**
     * Reads only the base fields, and the creator reads the rest. Calling this alone leaves the
     * subclass fields at Java defaults, with the ranks at 0 rather than -1.
     */
    public MappedParcel(Parcel parcel) {
        super(parcel);
    }
}
