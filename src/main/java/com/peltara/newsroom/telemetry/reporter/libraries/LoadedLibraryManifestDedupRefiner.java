package com.peltara.newsroom.telemetry.reporter.libraries;

/**
 * The refiner that the starter hands to LoadedLibraryManifestHasher, beside the filesystem and
 * configuration ones. The library hasher does its own refinement (it drops the observation
 * timestamps), so this refiner has nothing more to take out.
 */
public class LoadedLibraryManifestDedupRefiner {
}
