/*
 * Builds scannable file objects for paths. Each forPath call gets metadata from the metadata
 * factory and asks the SecurityService whether that media type should be scanned. If it should,
 * the call builds a file through createFile and attaches the metadata. createFile picks the file
 * class by an exact media type match: APKs, ZIP and JAR containers, 3GPP/MP4 media and MP3 files
 * get their own classes, and every other type gets a plain BasicScannableFile.
 */
package com.peltara.appssecurity.security.filesystem;

import com.peltara.android.apk.file.ApkException;
import com.peltara.appssecurity.android.scan.file.AndroidApkFile;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.commonsecurity.ClientResourceMetadataFactory;
import com.peltara.file.MediaTypeValues;
import com.peltara.scan.ResourceMetadata;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.scan.file.ContainerFile;
import com.peltara.scan.file.IFileFactory;
import com.peltara.scan.file.IScannableFile;
import com.peltara.scan.file.media.id3.Id3TagFile;
import com.peltara.scan.file.media.iso.IsoMediaFile;

import org.apache.tika.mime.MediaType;

import java.io.File;
import java.io.IOException;

/**
 * This {@link IFileFactory} creates an {@link AndroidApkFile} for APKs.
 */
public final class ScannableFileFactory implements IFileFactory {

    public final SecurityService sService;

    public final ClientResourceMetadataFactory mMetadataFactory;

    public ScannableFileFactory(ClientResourceMetadataFactory metadataFactory,
                                SecurityService service) {
        mMetadataFactory = metadataFactory;
        sService = service;
    }

    @Override
    public IScannableFile forPath(String filePath) throws ScannerException, IOException {
        // Get metadata for this path
        ResourceMetadata metadata = mMetadataFactory.createMetadataWithPath(filePath);
        // Get the type
        MediaType type = metadata.getMediaType();

        // A rejected type gives null rather than an exception, so callers must treat null as
        // skipping this path.
        if (sService.shouldScan(type)) {
            // Create the file, set its metadata, and return it
            BasicScannableFile file = createFile(filePath, type);
            file.setMetadata(metadata);

            return file;
        }

        // This resource doesn't need to be scanned
        return null;
    }

    /**
     * The type that is tested and passed to createFile is the one read back from the metadata, not
     * the mediaType argument directly.
     */
    @Override
    public IScannableFile forPath(String filePath, MediaType mediaType)
            throws ScannerException, IOException {
        // Get metadata for this path
        ResourceMetadata metadata =
                mMetadataFactory.createMetadataWithPathAndType(filePath, mediaType);
        // Get the type
        MediaType type = metadata.getMediaType();

        if (sService.shouldScan(type)) {
            // Create the file, set its metadata, and return it
            BasicScannableFile file = createFile(filePath, type);
            file.setMetadata(metadata);

            return file;
        }

        // This resource doesn't need to be scanned
        return null;
    }

    /**
     * Each branch compares whole media types with equals. For example, an MP4 type builds an
     * IsoMediaFile and an MP3 type builds an Id3TagFile. A null mediaType throws
     * NullPointerException at the first comparison.
     */
    public static BasicScannableFile createFile(String filePath, MediaType mediaType)
            throws ScannerException, IOException {
        BasicScannableFile file = null;

        // Check if the file is an APK.
        if (mediaType.equals(MediaTypeValues.APK)) {
            try {
                file = new AndroidApkFile(filePath);
            } catch (ApkException e) {
                // APK parse failures come out as a ScannerException that names the path and
                // carries the original cause.
                throw new ScannerException("Could not create APK for " + filePath, e);
            }
        } else if (mediaType.equals(MediaTypeValues.ZIP) || mediaType.equals(MediaTypeValues.JAR)) {
            file = new ContainerFile(new File(filePath), mediaType);
        } else if (mediaType.equals(MediaTypeValues.THREEGPP) || mediaType.equals(MediaTypeValues.THREEGPP2)
                || mediaType.equals(MediaTypeValues.MP4)) {
            file = new IsoMediaFile(new File(filePath), mediaType);
        } else if (mediaType.equals(MediaTypeValues.MP3)) {
            file = new Id3TagFile(new File(filePath), mediaType);
        } else {
            file = new BasicScannableFile(new File(filePath), mediaType);
        }


        return file;
    }
}
