/*
 * Holds field display options, which ScanSettingsJson.toJson serializes into a nested object.
 */
package app.config;

public final class FieldOptions {
    public Boolean showHint;

    public Boolean showDetails;

    public Extras extras;

    public int[] fieldTypes;

    public static final class Extras {
    }
}
