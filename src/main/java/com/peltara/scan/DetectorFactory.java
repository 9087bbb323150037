package com.peltara.scan;

import com.peltara.file.MediaTypeValues;
import com.peltara.scan.file.ContainerFile;

import java.util.ArrayList;

import app.strings.NativeCore;

/**
 * The DetectorFactory is responsible for creating the list of detector tasks which are to be run over
 * a particular scannable resource.
 */
public final class DetectorFactory {

    public static ArrayList createDetectors(IScanContext context, ContainerFile file) {
        final ArrayList tasks = new ArrayList<>();

        // A null file yields an empty, mutable list.
        if (file != null) {

            // Duplicate package entry detector
            final org.apache.tika.mime.MediaType mediaType = file.getMetadata().getMediaType();
            // The URI is lowercased first, so the suffix test ignores case. The second media type
            // qualifies only together with that suffix.
            if (MediaTypeValues.APK.equals(mediaType) ||
                    (org.apache.tika.mime.MediaType.APPLICATION_ZIP.equals(mediaType) &&
                            file.getUri().toLowerCase().endsWith(NativeCore.getString(718237887)))) {
                tasks.add(new DuplicatePackageEntryDetector(context, file));
            }
        }
        return tasks;
    }


}
