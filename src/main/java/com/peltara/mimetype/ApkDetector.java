package com.peltara.mimetype;

import Ib.L_2;

import com.peltara.scan.file.zip.RandomAccessZipFile;
import com.peltara.scan.file.zip.ZipFileInputStream;
import com.peltara.utils.BufferedInputStreamPool;
import com.peltara.utils.IOUtils;
import com.peltara.utils.ReusableBufferedInputStream;

import gc.e_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import ne.a_2;
import ne.b_2;

import app.strings.H_2;

/**
 * Detects whether a given input contains an APK.
 */
public class ApkDetector implements Serializable {
    public static final a_2 logger = b_2.d(ApkDetector.class);

    /**
     * Reads zip entries in stream order. A "META-INF" entry plus a manifest entry gives the
     * package-archive type, "META-INF" alone gives java-archive, and any other result keeps the
     * initial type.
     */
    public e_2 detect(InputStream input, fc.a_2 metadata) {
        e_2 type = e_2.o;

        ReusableBufferedInputStream bufferedInput = null;
        ZipFileInputStream zipFileInputStream = null;

        try {
            ReusableBufferedInputStream acquired;
            // Any failure while taking a stream from the pool is reported as an I/O error
            try {
                BufferedInputStreamPool bufferedInputStreamPool = BufferedInputStreamPool.getInstance();
                // Acquire and reuse happen under the pool's lock, so no other thread locking the
                // pool can take the same stream before it is re-pointed at input.
                synchronized (bufferedInputStreamPool) {
                    acquired = (ReusableBufferedInputStream) bufferedInputStreamPool.pool.acquire();
                    acquired.reuse(input);
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            bufferedInput = acquired;
            zipFileInputStream = new ZipFileInputStream(bufferedInput, -1L);
           
            boolean foundAPKSigDir = false;
            boolean foundManifest = false;
            
            Hb.a_2 entry;
            while ((entry = zipFileInputStream.getNextEntry()) != null) {
                // Because of the else-if, one entry sets at most one flag. A name containing
                // "META-INF" and ending in the manifest name only marks the signature directory
                // while that flag is still unset.
                if (foundAPKSigDir == false && ((L_2) entry).getName().contains("META-INF")) {
                    foundAPKSigDir = true;
                } else if (foundManifest == false && ((L_2) entry).getName().endsWith("AndroidManifest.xml")) {
                    foundManifest = true;
                }
                // Stops as soon as both are seen, and the remaining entries are never read.
                if (foundAPKSigDir && foundManifest) break;
            }

            // A manifest with no "META-INF" entry leaves the initial type unchanged.
            if (foundAPKSigDir && foundManifest) {
                type = e_2.a("vnd.android.package-archive");
            } else if (foundAPKSigDir){
              type = e_2.a("java-archive");
            }
           
        } catch (IOException e) {
            logger.warn("Exception during container deep-typing", e);
            // Any I/O failure, including one while taking a pooled stream, ends in this type
            // rather than an exception.
            type = e_2.j;
        } finally {
            // Runs on every path, so the pooled stream goes back to the pool even after a failure.
            IOUtils.closeQuietly(zipFileInputStream);
           BufferedInputStreamPool.getInstance().release(bufferedInput);
        }

        return type;
    }

    /**
     * Same flag logic as the stream overload, read through a file with random access. An
     * IOException here is not logged.
     */
    public e_2 detect(File input) {
        e_2 type = e_2.o;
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
                type = e_2.a(H_2.d(906132364));
            } else if (foundAPKSigDir){
                type = e_2.a(H_2.d(1785391684));
            }
               
        } catch (IOException e) {
            type = e_2.j;
        } finally {
            IOUtils.closeQuietly(randomAccessZipFile);
        }
        return type;
    }
}
