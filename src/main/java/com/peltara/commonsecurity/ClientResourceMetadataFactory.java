/*
 * Determines a resource's media type and then hands metadata creation to the base factory. A
 * missing or UNKNOWN type is sniffed from the content's magic bytes using the configured ordered
 * type list. A ZIP type, whether sniffed or given, can be refined by an APK detector when the
 * caller asks. The path-based entry points open the file, pass its length, always request the APK
 * check and close the stream afterwards. Detection errors are logged and leave a fallback type
 * instead of propagating.
 */
package com.peltara.commonsecurity;

import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;

import com.peltara.file.MediaTypeValues;
import com.peltara.mimetype.ApkDetector;
import com.peltara.mimetype.IHasMediaTypeRegistry;
import com.peltara.mimetype.MagicTypes;
import com.peltara.scan.BasicResourceMetadataFactory;
import com.peltara.scan.ResourceMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.IOUtils;

import org.apache.tika.io.TikaInputStream;

import collection.StringMultiMap;

import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MimeTypeException;
import org.apache.tika.mime.MimeTypes;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.tika.mime.MediaTypeRegistry;

public class ClientResourceMetadataFactory extends BasicResourceMetadataFactory implements IHasMediaTypeRegistry {

    public final Logger log = LoggerFactory.getLogger(ClientResourceMetadataFactory.class);
    public final MimeTypes config;
    /**
     * Stays null if the constructor's MimeTypeException is caught; the detect call then throws
     * inside its try block, which is caught, so the type falls back to octet-stream.
     */
    public MagicTypes magicTypes = null;

    public final ApkDetector apkDetector;

    public ClientResourceMetadataFactory(MimeTypes config, List<MediaType> orderedJavaResourceMimeTypes) {
        this.config = config;
        apkDetector = new ApkDetector();
        try {
            // The list keeps the caller's order, and the names are passed to MagicTypes in that
            // same order.
            ArrayList<String> typeNames = new ArrayList<>(orderedJavaResourceMimeTypes.size());
            for (MediaType type : orderedJavaResourceMimeTypes) { typeNames.add(type.toString()); }
            magicTypes = new MagicTypes(config, typeNames);
        } catch (MimeTypeException e) {
            log.error("Invalid MIME types", e);
        }
    }

    public final ResourceMetadata detectAndCreateMetadata(
            InputStream in,
            String name,
            int size,
            MediaType mime,
            boolean extractApks
    ) {
        TikaInputStream stream = null;
        // Only a null or UNKNOWN type triggers sniffing; any other caller-supplied type is kept as
        // given.
        if (mime == null || MediaTypeValues.UNKNOWN.equals(mime)) {
            stream = TikaInputStream.get(in);
            // Setting this before detection means a failed detection leaves octet-stream rather
            // than null.
            mime = MediaType.OCTET_STREAM;
            try {
                mime = magicTypes.detect(stream, new StringMultiMap());
            } catch (Exception e) {
                logDetectionFailure(e);
            }
        }

        // APK type detection
        if (extractApks && mime.equals(MediaType.APPLICATION_ZIP)) {
            // The stream is wrapped only if sniffing did not already wrap it, so one wrapper
            // serves both detections.
            if (stream == null) {
                stream = TikaInputStream.get(in);
            }
            MediaType apkCandidate = MediaType.OCTET_STREAM;
            try {
                apkCandidate =  apkDetector.detect(stream, new org.apache.tika.metadata.Metadata());
            } catch (Exception e) {
                logDetectionFailure(e);
            }
            // Only a detector result other than the OCTET_STREAM constant replaces the ZIP type.
            if (apkCandidate != MediaType.OCTET_STREAM) {
                mime = apkCandidate;
            }
        }

        // The original input stream is passed on, not the Tika wrapper.
        return super.createMetadata(in, name, size, mime);
    }

    @Override
    public ResourceMetadata createMetadata(InputStream in, String name, int size, MediaType mime) {
        // Entry through the base-class method never performs the APK check.
        return detectAndCreateMetadata(in, name, size, mime, false);
    }

    public ResourceMetadata createMetadataWithPath(String path) throws IOException {
        InputStream fis = null;
        File file = new File(path);
        // The checks run before opening, so a missing path or a directory yields a descriptive
        // IOException.
        if (!file.exists()) {
            throw new IOException("Attempting to type a file that doesn't exist: " + path);
        } else if (!file.isFile()) {
            throw new IOException("Attempting to type a non-regular file: " + path);
        }
        try {
            fis = new FileInputStream(file);
            fis = new BufferedInputStream(fis);

            // UNKNOWN forces content sniffing, and true enables the APK check.
            return detectAndCreateMetadata(fis, path, (int) file.length(), MediaTypeValues.UNKNOWN, true);

        } finally {
            // Closes the stream whether or not metadata creation succeeds, after the result has
            // been built.
            IOUtils.closeQuietly(fis);
        }
    }

    public ResourceMetadata createMetadataWithPathAndType(
            String path,
            MediaType mime
    ) throws FileNotFoundException {
        InputStream in = null;

        try {
            File jobFile = new File(path);
            in = new FileInputStream(jobFile);
            // The given type is used unless it is null or UNKNOWN, and ZIP types still get the APK
            // check.
            return detectAndCreateMetadata(in, path, (int) jobFile.length(), mime, true);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public MediaTypeRegistry getMediaTypeRegistry() {
        return config.getMediaTypeRegistry();
    }

    public final void logDetectionFailure(Exception e) {
        // Failures are sorted by severity: a cause of UnsupportedZipFeatureException and an
        // IOException whose message contains "truncated zip" (case-insensitive, lowered with
        // Locale.US) are warnings, and everything else is an error.
        if (e.getCause() instanceof UnsupportedZipFeatureException) {
            log.warn("Could not determine APK due to missing zip feature: null", e);
        } else if (e instanceof IOException && e.getMessage() != null
                && e.getMessage().toLowerCase(Locale.US).contains("truncated zip")){
            log.warn("Could not determine APK due to truncated (partially downloaded) zip", e);
        } else {
            log.error("Failed using tika to detect file type", e);
        }
    }
}
