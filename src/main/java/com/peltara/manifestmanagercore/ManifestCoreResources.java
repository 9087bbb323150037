package com.peltara.manifestmanagercore;

/**
 * The private constructor keeps this final class from being instantiated. It has no members.
 */
public final class ManifestCoreResources {

    private ManifestCoreResources() {
    }
}
