package app.docreader;

/**
 * A reader feature (scenario) as the core reports it: its name and whether it is enabled.
 */
public final class FeatureInfo {
    public String name;
    public boolean enabled;
}
