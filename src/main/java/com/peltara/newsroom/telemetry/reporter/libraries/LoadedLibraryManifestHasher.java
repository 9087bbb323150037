package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.bluffdale.messages.security.Library;
import com.peltara.bluffdale.messages.types.LoadedLibrariesManifest;
import com.peltara.metronclient.telemetryhasher.BaseTelemetryHasher;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom hasher that computes the manifest hash without the first_observed and last_observed timestamps of its
 * libraries, so that an unchanged profile keeps the same hash.
 */

public class LoadedLibraryManifestHasher extends BaseTelemetryHasher<LoadedLibrariesManifest> {
    public final LoadedLibraryManifestDedupRefiner dedupRefiner;

    public LoadedLibraryManifestHasher(LoadedLibraryManifestDedupRefiner dedupRefiner) {
        this.dedupRefiner = dedupRefiner;
    }

    @Override
    public Class<? extends Message> getGenericParamType() {
        return LoadedLibrariesManifest.class;
    }

    @Override
    public boolean isCustomImplFor(Class<? extends Message> paramType) {
        return LoadedLibrariesManifest.class.equals(paramType);
    }

    /**
     * Rebuilds each library from only file_attributes, install_name, version and currently_loaded,
     * so changes to first_observed or last_observed never change the hash. A null library list
     * hashes the original message as it stands.
     */
    @Override
    public int computeCustomHashCode(LoadedLibrariesManifest message) {
        LoadedLibrariesManifest messageToHash = message;
        List<Library> libraries = message.libraries;
        if (libraries != null) {
            ArrayList<Library> refinedLibraries = new ArrayList<>();
            for (Library library : libraries) {
                refinedLibraries.add(new Library.Builder().file_attributes(library.file_attributes)
                        .install_name(library.install_name).version(library.version)
                        .currently_loaded(library.currently_loaded).build());
            }
            // The rebuilt manifest sets only libraries, so any other manifest field has no effect
            // on the hash once a list is present.
            messageToHash = new LoadedLibrariesManifest.Builder().libraries(refinedLibraries).build();
        }
        return computeHashCode(messageToHash);
    }
}
