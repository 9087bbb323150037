package com.peltara.newsroom.util;

import com.peltara.androidcommons.util.LogUtils;
import com.peltara.scan.file.zip.RandomAccessZipFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.IOUtils;

import java.io.File;
import java.io.IOException;

import app.strings.NativeCore;

/**
 * Utility to check the validity of a zip file
 */
public final class ZipFileChecker {
    public static final Logger LOG = LoggerFactory.getLogger(ZipFileChecker.class);

    public final LogUtils logUtils;

    public ZipFileChecker(LogUtils logUtils) {
        this.logUtils = logUtils;
    }

    /**
     * Checks if a file is a readable zip file containing the expected entry
     * @param file path of the file to be checked
     * @return true if valid, false else
     */
    public boolean isValidZip(String file) {
        // The missing and unreadable cases get separate warnings, and the path is logged only
        // through getSanitizedFile.
        File f = new File(file);

        if(!f.exists()) {
            LOG.warn(NativeCore.decode(743615093),
                     logUtils.getSanitizedFile(f));
            return false;
        }

        if(!f.canRead()) {
            LOG.warn(NativeCore.decode(1678219369),
                     logUtils.getSanitizedFile(f));
            return false;
        }

        // a valid zip must contain the expected entry
        RandomAccessZipFile rafZip = null;
        try {
            rafZip = new RandomAccessZipFile(f);

            RandomAccessZipFile.RAZipEntry entry;
            // The scan stops at the first matching name. An archive without that entry, including
            // an empty one, yields false.
            while ((entry = rafZip.getNextEntry()) != null) {
                if (NativeCore.decode(2139763908).equals(entry.getName())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            // A corrupt or unreadable archive is reported as invalid rather than thrown.
            LOG.warn(NativeCore.decode(574466496) + logUtils.getSanitizedFile(f), e);
            return false;
        } finally {
            // This runs on every return path. rafZip is still null if the constructor threw.
            IOUtils.closeQuietly(rafZip);
        }
    }
}
