package com.peltara.persistentqueue.internal;

import com.peltara.androidcommons.BuildInfo;

/**
 * A wrapper around the build information
 */
public final class BuildInfoHolder {
    /**
     * The reference is fixed at construction and never reassigned.
     */
    public final BuildInfo buildInfo;

    public BuildInfoHolder(BuildInfo buildInfo) {
        this.buildInfo = buildInfo;
    }
}
