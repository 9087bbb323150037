package app.features;

import app.docreader.FeatureInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reader features known by name. The core stand-in reports no feature list, so none is known
 * and get returns null for every name.
 */
public final class FeatureLookup {
    private static final Map<String, FeatureInfo> FEATURES = new ConcurrentHashMap<>();

    private FeatureLookup() {
    }

    /** The feature of that name, or null when none is known (or the name is null). */
    public static FeatureInfo get(String name) {
        return name == null ? null : FEATURES.get(name);
    }
}
