/*
 * Supplies the custom hash for filesystem manifests: the manifest first passes through the dedup
 * refiner, which drops files whose trailing-slash-stripped path matches any policy exclusion
 * pattern, so manifests that differ only in excluded files hash the same.
 */
package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.bluffdale.messages.types.FilesystemsManifest;
import com.peltara.metronclient.telemetryhasher.BaseTelemetryHasher;
import com.squareup.wire.Message;

public class FilesystemManifestHasher extends BaseTelemetryHasher<FilesystemsManifest> {

    public final FilesystemManifestDedupRefiner dedupRefiner;

    public FilesystemManifestHasher(FilesystemManifestDedupRefiner dedupRefiner)
    {
        this.dedupRefiner = dedupRefiner;
    }

    @Override
    public Class<? extends Message> getGenericParamType() {
        return FilesystemsManifest.class;
    }

    @Override
    public boolean isCustomImplFor(Class<? extends Message> messageClass) {
        return FilesystemsManifest.class.equals(messageClass);
    }

    @Override
    public int computeCustomHashCode(FilesystemsManifest message) {
        // With an empty exclusion set the refiner returns the manifest itself, so the hash is of
        // the input unchanged.
        FilesystemsManifest refinedFilesystemsManifest = dedupRefiner.getRefinedManifest(message);
        return computeHashCode(refinedFilesystemsManifest);
    }
}
