/*
 * Classifies a ZIP container by the names of its entries. Both detect methods walk the entries
 * looking for a name containing a signature-directory marker and a name ending in a manifest
 * marker. With both, the result is the Android package type; with only the first, a Java archive
 * type; with neither, plain ZIP; an I/O failure gives octet-stream. The stream variant borrows a
 * reusable buffered stream from a shared pool and hands it back in finally. The file variant reads
 * through RandomAccessZipFile and takes its names and types from H_2.d lookups.
 */
package com.peltara.mimetype;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import com.peltara.scan.file.zip.RandomAccessZipFile;
import com.peltara.scan.file.zip.ZipFileInputStream;
import com.peltara.utils.BufferedInputStreamPool;
import com.peltara.utils.IOUtils;
import com.peltara.utils.ReusableBufferedInputStream;

import org.apache.tika.mime.MediaType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.H_2;

/**
 * Detects whether a given input contains an APK.
 */
public class ApkDetector implements Serializable {
    public static final Logger logger = LoggerFactory.getLogger(ApkDetector.class);

    /**
     * Reads the stream only as far as needed: the loop stops as soon as both markers have been
     * seen, and the stream is not reset afterwards.
     */
    public MediaType detect(InputStream input, org.apache.tika.metadata.Metadata metadata) {
        MediaType type = MediaType.APPLICATION_ZIP;

        ReusableBufferedInputStream bufferedInput = null;
        ZipFileInputStream zipFileInputStream = null;

        try {
            ReusableBufferedInputStream acquired;
            // Any failure while taking a stream from the pool is reported as an I/O error
            try {
                BufferedInputStreamPool bufferedInputStreamPool = BufferedInputStreamPool.getInstance();
                // Borrowing and rebinding happen under the pool's lock. Any exception from either
                // step is wrapped at the throw below, so it ends in the IOException handler and
                // yields octet-stream.
                synchronized (bufferedInputStreamPool) {
                    acquired = (ReusableBufferedInputStream) bufferedInputStreamPool.pool.borrowObject();
                    acquired.reuse(input);
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            bufferedInput = acquired;
            zipFileInputStream = new ZipFileInputStream(bufferedInput, -1L);
           
            boolean foundAPKSigDir = false;
            boolean foundManifest = false;
            
            ArchiveEntry entry;
            while ((entry = zipFileInputStream.getNextEntry()) != null) {
                // Because of the else-if, one entry sets at most one flag. Once META-INF has been
                // seen, later META-INF names fall through to the manifest test.
                if (foundAPKSigDir == false && ((ZipArchiveEntry) entry).getName().contains("META-INF")) {
                    foundAPKSigDir = true;
                } else if (foundManifest == false && ((ZipArchiveEntry) entry).getName().endsWith("AndroidManifest.xml")) {
                    foundManifest = true;
                }
                if (foundAPKSigDir && foundManifest) break;
            }

            // For example, entries META-INF/MANIFEST.MF and AndroidManifest.xml give the package
            // type. META-INF alone gives java-archive. AndroidManifest.xml alone keeps
            // APPLICATION_ZIP.
            if (foundAPKSigDir && foundManifest) {
                type = MediaType.application("vnd.android.package-archive");
            } else if (foundAPKSigDir){
              type = MediaType.application("java-archive");
            }
           
        } catch (IOException e) {
            logger.warn("Exception during container deep-typing", e);
            type = MediaType.OCTET_STREAM;
        } finally {
            // Closes the ZIP wrapper before the buffered stream goes back to the pool, so the
            // pooled stream is returned after the wrapper is done with it.
            IOUtils.closeQuietly(zipFileInputStream);
           BufferedInputStreamPool.getInstance().release(bufferedInput);
        }

        return type;
    }

    /**
     * Same scan and result mapping as the stream variant, but over a file opened with random
     * access.
     */
    public MediaType detect(File input) {
        MediaType type = MediaType.APPLICATION_ZIP;
        RandomAccessZipFile randomAccessZipFile = null;

        try {
            randomAccessZipFile = new RandomAccessZipFile(input);
            RandomAccessZipFile.RAZipEntry entry = null;
           
            boolean foundAPKSigDir = false;
            boolean foundManifest = false;

            while ((entry = randomAccessZipFile.getNextEntry()) != null) {
                if (foundAPKSigDir == false && entry.getName().contains(H_2.d(234721849))) {
                    foundAPKSigDir = true;
                } else if (foundManifest == false && entry.getName().endsWith(H_2.d(621095121))) {
                    foundManifest = true;
                }
                if (foundAPKSigDir && foundManifest) break;
            }

            if (foundAPKSigDir && foundManifest) {
                type = MediaType.application(H_2.d(906132364));
            } else if (foundAPKSigDir){
                type = MediaType.application(H_2.d(1785391684));
            }
               
        } catch (IOException e) {
            // Unlike the stream variant, this failure is not logged.
            type = MediaType.OCTET_STREAM;
        } finally {
            IOUtils.closeQuietly(randomAccessZipFile);
        }
        return type;
    }
}
