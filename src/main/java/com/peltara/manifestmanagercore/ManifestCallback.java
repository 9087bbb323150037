package com.peltara.manifestmanagercore;

/**
 * Told when the manifest collection is scheduled and when it has run.
 */
public interface ManifestCallback {

    void onManifestScheduleSuccess();

    void onManifestCollectionSuccess();
}
