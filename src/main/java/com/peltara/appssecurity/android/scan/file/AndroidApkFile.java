/*
 * Computes an APK file's SHA-1 for the inherited ApkFile and returns null instead of throwing when
 * the file can't be read or hashing fails.
 */
package com.peltara.appssecurity.android.scan.file;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.appssecurity.util.LogUtils;
import com.peltara.javacommons.util.HashUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.FileNotFoundException;

import app.strings.NativeCore;

/**
 * This class if used only for the sake of writing the
 * android specific implementation for the checksum loading
 * method
 */
public final class AndroidApkFile extends ApkFile {
    public static final Logger logger =
            LoggerFactory.getLogger(AndroidApkFile.class);

    public AndroidApkFile(String path) throws FileNotFoundException {
        super(path);
    }

    @Override
    public byte[] loadSha1() {
        // An unreadable file gives null without any log entry, so callers must treat null as "hash
        // unavailable".
        if (!file.canRead()) {
            return null;
        }
        try {
            return HashUtils.SHA1(file);
        } catch (SecurityException e) {
            logger.warn(NativeCore.getString(1745960596),
                    LogUtils.getSanitizedFile(file));
        } catch (Throwable e) {
            logger.error(NativeCore.getString(1175975102)
                    + LogUtils.getSanitizedUriOrPath(getUri()) + NativeCore.getString(1645705543)
                    + LogUtils.getSanitizedFile(file), e);
        }
        return null;
    }
}
