package app.parser;

import org.json.JSONObject;

/**
 * Reads the values of the chip's ASN.1 fields as the document reader reports them in JSON: an
 * object whose "Data" member holds the field's encoded value.
 */
public final class Asn1Parser {
    private Asn1Parser() {
    }

    /** The encoded value of a binary field, or null when the field or its data is absent. */
    public static String parse(JSONObject field) {
        if (field == null || !field.has("Data")) {
            return null;
        }
        return field.optString("Data");
    }

    /** The encoded value of a structured field, read the same way as a binary one. */
    public static String parseObject(JSONObject field) {
        return parse(field);
    }
}
