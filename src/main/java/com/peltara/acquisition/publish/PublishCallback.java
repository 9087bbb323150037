package com.peltara.acquisition.publish;

import java.util.Map;

/**
 * Implemented by ManifestPublisher, where maps are keyed by URI.
 */
public interface PublishCallback<T> {
    void publish(T currentSnapshot);

    boolean hasChanged(T currentSnapshot, T previousSnapshot);

    void clear();
}
