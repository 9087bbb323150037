package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.bluffdale.messages.types.FilesystemsManifest;
import com.peltara.newsroom.telemetry.reporter.TelemetryPacker;
import com.peltara.bluffdale.messages.security.File;
import com.peltara.bluffdale.messages.security.Filesystem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Packs the delivered profiles into one FilesystemsManifest message for Metron. */
public final class FilesystemManifestParceler implements TelemetryPacker<Collection<FileProfile>, FilesystemsManifest> {

    @Override
    public FilesystemsManifest pack(Collection<FileProfile> profiles) {
        // Every firmware file goes into one filesystem rooted at "/": each profile holds its full path.
        List<File> files = new ArrayList<>(profiles.size());
        for (FileProfile profile : profiles) {
            files.add(profile.file);
        }
        List<Filesystem> filesystems = new ArrayList<>();
        filesystems.add(new Filesystem.Builder().root("/").files(files).build());
        return new FilesystemsManifest.Builder().filesystems(filesystems).build();
    }
}
