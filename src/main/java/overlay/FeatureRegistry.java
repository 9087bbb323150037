package overlay;

import java.util.LinkedHashMap;

/**
 * The overlay's layers by their class, in drawing order.
 */
public final class FeatureRegistry {
    public final LinkedHashMap<Class<? extends OverlayFeature>, OverlayFeature> features = new LinkedHashMap<>();

    public FeatureRegistry(OverlayFeature[] layers) {
        for (OverlayFeature layer : layers) {
            features.put(layer.getClass(), layer);
        }
    }

    public <T extends OverlayFeature> T get(Class<T> type) {
        return type.cast(features.get(type));
    }
}
