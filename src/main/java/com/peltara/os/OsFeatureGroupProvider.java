package com.peltara.os;

/**
 * Whether the OS feature group (file input through the OS layer) is enabled.
 */
public interface OsFeatureGroupProvider {

    boolean isEnabled();
}
