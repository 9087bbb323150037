/*
 * Fixed feature switches; each constant carries a built-in enabled flag that isEnabled returns.
 */
package app.parcel;

public enum FeatureSet {
    DEFAULT_UI_COMPONENTS(false),
    SAMSUNGPAY(true);

    FeatureSet(boolean enabled) {
        this.enabled = enabled;
    }

    public static boolean isEnabled(FeatureSet featureSet) {
        return featureSet.enabled;
    }

    private final boolean enabled;
}
