package com.peltara.newsroom.telemetry.reporter.libraries;

import app.collections.Predicate2;

import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyFileRuntimeException;

import java.io.File;

import org.apache.tika.mime.MediaType;

import app.strings.H_2;

/**
 * Accepts file entries with an absolute path that are not already tracked and whose media type
 * is one of the known library media types.
 */
public final class MediaTypeFileFilter implements Predicate2 {

    public final LoadedLibraryInvestigator.LoadedLibraryScanTask config;

    public MediaTypeFileFilter(LoadedLibraryInvestigator.LoadedLibraryScanTask config) {
        this.config = config;
    }

    @Override
    public final boolean evaluate(Object object) {
        // Any object that is not a FileEntry throws ClassCastException. A null passes the cast and
        // is rejected by the check below.
        LibraryStateSnapshot.FileEntry fileEntry = (LibraryStateSnapshot.FileEntry) object;
        if (fileEntry != null && fileEntry.label != null
                && fileEntry.label.startsWith(File.separator)
                && !config.trackedLibraries.contains(fileEntry.label)) {

            try {
                MediaType mediaType = config.policyManager.getMediaType(fileEntry.label);
                if (LoadedLibraryInvestigator.LoadedLibraryScanTask.knownMediaTypes.contains(mediaType)) {
                    return true;
                }
            } catch (PolicyFileException e) {
                String m = H_2.d(2078341142);
                LoadedLibraryInvestigator.logger.info(m, e.getMessage(), fileEntry.label);

                // Rethrown unchecked because evaluate declares no checked exceptions. The failure
                // propagates instead of the entry being quietly rejected.
                throw new PolicyFileRuntimeException(e);
            }
        }
        return false;
    }
}
