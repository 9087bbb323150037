/*
 * Lists document error kinds, each with a text label. Once, at class load, it builds a map from
 * label to constant so a constant can be looked up by its label.
 */
package app.ui2;

import java.util.LinkedHashMap;
import java.util.Map;

public enum DocumentErrorType {
    GENERIC("generic"),
    BAD_QUALITY("bad quality"),
    EXPIRED("expired"),
    TOO_YOUNG("too young"),
    REGULA("regula"),
    NFC_NOT_SUPPORTED("nfc not supported"),
    NFC_NOT_ENABLED("nfc not enabled"),
    NFC_NOT_MATCHED("nfc not matched"),
    NULLABILITY_CHECK("extracted data has null values"),
    NFC_ERROR("nfc error");

    private static final kotlin.enums.EnumEntries<DocumentErrorType> $ENTRIES;
    public static final Companion Companion = new Companion();
    /**
     * Keyed by label in declaration order. No two labels are the same, so no constant overwrites
     * another.
     */
    private static final Map<String, DocumentErrorType> map;
    private final String type;

    private DocumentErrorType(String str) {
        this.type = str;
    }

    public final String getLabel() {
        return this.type;
    }

    static {
        DocumentErrorType[] documentErrorTypeArrValues = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(documentErrorTypeArrValues);
        DocumentErrorType[] documentErrorTypeArrValues2 = values();
        // mapCapacity sizes the map so the ten constants fit without rehashing, and the next step
        // raises that size to at least 16.
        int rawCapacity = kotlin.collections.MapsKt.mapCapacity(documentErrorTypeArrValues2.length);
        int capacity = rawCapacity;
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (DocumentErrorType entry : documentErrorTypeArrValues2) {
            linkedHashMap.put(entry.type, entry);
        }
        map = linkedHashMap;
    }

    /**
     * Returns the shared map itself rather than a copy. A get with an unknown label gives null.
     */
    public static final Map getByLabel() {
        return DocumentErrorType.map;
    }

    public static final class Companion {
    }
}
