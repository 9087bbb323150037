package app.options;

/**
 * Immutable bundle of two optional parts and two flags.
 */
public final class LoadOptions {

    /**
     * Shared instance with no config, no spinner and both flags false.
     */
    public static final LoadOptions EMPTY = new LoadOptions(null, false);

    public final AppConfig primary;
    public final SpinnerView secondary;
    public final boolean allowStale;
    public final boolean strict;

    public LoadOptions(AppConfig primary, SpinnerView secondary, boolean allowStale, boolean strict) {
        this.primary = primary;
        this.secondary = secondary;
        this.allowStale = allowStale;
        this.strict = strict;
    }

    /**
     * Leaves the spinner null and strict false, so EMPTY equals new LoadOptions(null, null, false,
     * false).
     */
    public LoadOptions(AppConfig primary, boolean allowStale) {
        this(primary, null, allowStale, false);
    }
}
