package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.bluffdale.messages.types.LoadedLibrariesManifest;
import com.peltara.newsroom.telemetry.reporter.TelemetryPacker;
import com.peltara.bluffdale.messages.security.Library;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Packs the delivered profiles into one LoadedLibrariesManifest message for Metron. */
public final class LoadedLibraryManifestParceler implements TelemetryPacker<Collection<LoadedLibraryProfile>, LoadedLibrariesManifest> {

    @Override
    public LoadedLibrariesManifest pack(Collection<LoadedLibraryProfile> profiles) {
        List<Library> libraries = new ArrayList<>(profiles.size());
        for (LoadedLibraryProfile profile : profiles) {
            libraries.add(profile.library);
        }
        return new LoadedLibrariesManifest.Builder().libraries(libraries).build();
    }
}
