package com.peltara.manifestsender;

/**
 * The private constructor prevents instantiation. The class has no members.
 */
public final class ManifestSenderResources {
    private ManifestSenderResources() {
    }
}
