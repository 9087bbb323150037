package com.peltara.acquisition.publish;

import java.util.Map;

/**
 * Implemented by ManifestPublisher, where maps are keyed by URI.
 */
public interface PublishCallback<T> {
    void publish(Map currentSnapshot);

    boolean hasChanged(Map currentSnapshot, Map previousSnapshot);

    void clear();
}
