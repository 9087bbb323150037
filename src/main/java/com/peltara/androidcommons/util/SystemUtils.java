/*
 * Static helpers copy a stream into a file and extract zip entries. A lazily created singleton
 * that callers can replace serves the instance methods. Asset extraction runs extractAssetFile,
 * then extractAssetToFile, then extractZipEntry, then writeFile. It matches entries by bare file
 * name and skips the write when the file on disk is at least as new as the entry. The other
 * instance methods return fixed version flags, read the airplane-mode setting, open public-storage
 * output streams, check for a marker file and delete files from the app data directory.
 */
package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.strings.NativeCore;

public class SystemUtils {

    /**
     * API level numbers for the named Android releases.
     */
    public static final int JELLY_BEAN_MR2 = 18;
    public static final int LOLLIPOP = 21;
    public static final int KITKAT = 19;
    public static final int OREO = 26;
    public static final Logger logger = LoggerFactory.getLogger(SystemUtils.class);
    /**
     * Lazily filled by getInstance; setInstance can replace it, even with null, after which the
     * next getInstance builds a fresh object.
     */
    public static SystemUtils instance = null;

    /**
     * Extracts zip entry to the destination file.
     */
    public static void extractZipEntry(ZipFile zf, ZipEntry zipEntry, File destFile) throws IOException {
        // writeFile closes the entry's input stream, but the ZipFile stays open and remains the
        // caller's to close.
        writeFile(zf.getInputStream(zipEntry), destFile);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance and share it.
     */
    public static synchronized SystemUtils getInstance() {
        if (instance == null) {
            instance = new SystemUtils();
        }

        return instance;
    }

    public static synchronized void setInstance(SystemUtils obj) {
        instance = obj;
    }

    /*
     * This method closes both the InputStream and the file stream.
     */
    public static void writeFile(InputStream is, File f) throws IOException {
        // If the output file can't be opened, the input is closed before the exception is
        // rethrown, so the caller never has to close it.
        @SuppressLint("BadFileUtilsFactory") OutputStream os;
        try {
            os = new BufferedOutputStream(new FileOutputStream(f));
        } catch (IOException e) {
            if (is != null) {
                is.close();
            }
            throw e;
        }
        int len;
        // Copies in 4096-byte chunks until read returns -1, writing only the len bytes each read
        // returned.
        byte[] buffer = new byte[4096];
        try {
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            // Runs whether or not the copy throws; closing the buffered stream also flushes its
            // last partial chunk to disk.
            if (is != null) {
                is.close();
            }
            os.close();
        }
    }

    /**
     * Returns the parent directory of the app's files directory.
     */
    public File dataPathDirectory(Context ctx) {

        try {
            return new File(getDataPath(ctx));
        } catch (Exception exception) {
            // Any failure while building the path, such as a null parent reaching the File
            // constructor, surfaces as IllegalStateException with the files directory in the
            // message.
            throw new IllegalStateException("Null dataPathDirectory error. getFilesDir:" + ctx.getFilesDir(), exception);
        }
    }

    public String getDataPath(Context ctx) {
        // The parent of the files directory is the app's data directory, one level above it.
        return ctx.getFilesDir().getParent();
    }

    /**
     * Extracts zip entry to the destination file.
     *
     * @return true if file extracted.
     */
    public boolean extractAssetFile(File zf, String zipEntryName, File destFile) throws IOException {
        // The target is a file named zipEntryName inside destFile, and older-or-equal assets are
        // always skipped.
        return extractAssetToFile(zf, zipEntryName, new File(destFile, zipEntryName), true);
    }

    public boolean extractAssetToFile(File apkFile, String zipEntryName, File destFile, boolean skipIfOlder) throws IOException {
        // The first entry in enumeration order whose last path segment matches wins, so if two
        // directories hold the same file name, only the earlier entry is extracted.
        ZipFile zipFile = new ZipFile(apkFile);
        try {
            // iterate over zip entries and check for zip entry name
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry zipEntry = entries.nextElement();

                // we need to verify against the filename without path
                String[] entritySplit = zipEntry.getName().split("/");
                // For an entry name of a/b/c.txt the split gives three parts and filename becomes
                // c.txt.
                String filename = entritySplit[entritySplit.length - 1];

                if (filename.equals(zipEntryName)) {
                    long newFileTime = zipEntry.getTime();
                    long oldFileTime = 0;
                    if (destFile.exists()) {
                        oldFileTime = destFile.lastModified();
                    }

                    // With entry time 1000 and file time 2000, extraction is skipped and false is
                    // returned; equal times also skip, which is what a previous extraction leaves
                    // behind once the timestamp has been copied below.
                    if (skipIfOlder && (newFileTime != 0) && destFile.exists() && (newFileTime <= oldFileTime)) {
                        logger.info("aborting extraction as asset inside APK [time={}] is " +
                                "older than old file [time={}] on disk", newFileTime, oldFileTime);
                        return false;
                    }

                    // Make sure all parent dirs are created.
                    if (!destFile.getParentFile().exists() && !destFile.getParentFile().mkdirs()) {
                        throw new FileNotFoundException(String.format("Couldn't create parent dirs for: %s", destFile));
                    }

                    extractZipEntry(zipFile, zipEntry, destFile);
                    logger.info("extraction successful, asset inside APK [time={}], old file [time={}] on disk",
                            newFileTime, oldFileTime);

                    // update file modification time to be same as the entry's
                    if ((newFileTime != 0) && !destFile.setLastModified(newFileTime)) {
                        logger.error("Couldn't set last modified time");
                    }
                    return true;
                }
            }

            // Reached only when no entry matched, so false from this method always means a skip,
            // never a missing asset.
            throw new IOException("Couldn't find " + zipEntryName + " within " + apkFile);
        } finally {
            // Closes the archive on every exit path, including the early return and both throws.
            IOUtils.closeQuietly(zipFile);
        }
    }

    @SuppressLint({"ObsoleteSdkInt", "AnnotateVersionCheck"})
    public boolean isHoneycombOrLater() {
        // These version checks return fixed answers without reading Build.VERSION, so branches for
        // older releases run only if a subclass overrides them.
        return true;
    }

    public boolean isIceCreamSandwich() {
        return false;
    }

    @SuppressLint({"ObsoleteSdkInt", "AnnotateVersionCheck"})
    public boolean isIceCreamSandwichOrGreater() {
        return true;
    }

    public boolean isKitKat() {
        return false;
    }

    @SuppressLint("AnnotateVersionCheck")
    public boolean isJellyBeanOrGreater() {
        return true;
    }

    @SuppressLint("AnnotateVersionCheck")
    public boolean isJellyBeanMr1OrGreater() {
        return true;
    }

    @SuppressLint("AnnotateVersionCheck")
    public boolean isJellyBeanMr2OrGreater() {
        return true;
    }

    @SuppressLint("AnnotateVersionCheck")
    public boolean isKitKatOrHigher() {
        return true;
    }

    @SuppressLint("AnnotateVersionCheck")
    public boolean isLollipopOrHigher() {
        return true;
    }

    @SuppressLint("AnnotateVersionCheck")
    public boolean isOreoOrHigher() {
        return true;
    }

    public ComponentName getPackageInstallerComponent() {
        return new ComponentName(NativeCore.getString(576566552), NativeCore.getString(13810353));
    }

    public int getCurrentSDKVer() {
        // The only version method here that reads the running device.
        return (Build.VERSION.SDK_INT);
    }

    /*
     * Checks whether airplane mode is enabled.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public boolean isAirplaneModeOn(Context context) {
        // The same fetched setting name is read from either the Global or the System table; the
        // default 0 makes a missing setting count as off.
        String instruction = NativeCore.getString(264477075);
        boolean isEnabled = false;
        // Since isJellyBeanMr1OrGreater returns true here, the Global table is used unless a
        // subclass overrides it.
        if (isJellyBeanMr1OrGreater()) {
            isEnabled = Settings.Global.getInt(context.getContentResolver(), instruction, 0) != 0;
        } else {
            isEnabled =
                    Settings.System.getInt(context.getContentResolver(), instruction, 0) != 0;
        }
        return isEnabled;
    }

    /*
     * Opens an output stream for a new file in public storage.
     */
    @SuppressLint({"NewApi"})
    public OutputStream getOutPutStreamForFile(Context context, String mediaLocation,
                                               String fileName, String fileType) throws FileNotFoundException {
        // in case of 29 and above
        if (new AndroidVersionUtils().isVersionAndAbove(Build.VERSION_CODES.Q)) {
            // On Q and above, a row is inserted into MediaStore Downloads, with column names
            // fetched at runtime, and a stream to that row is opened.
            ContentValues values = new ContentValues();
            values.put(NativeCore.getString(824385322), fileName);
            values.put(NativeCore.getString(2039057734), fileType);
            values.put(NativeCore.getString(77289543), mediaLocation);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // A failed insert returns null rather than throwing, so callers must null-check; a
            // stream that is returned belongs to the caller.
            if (uri != null) {
                OutputStream stream = resolver.openOutputStream(uri);
                return stream;
            } else {
                return null;
            }
        } else {
            // For below 29
            File path =
                    Environment.getExternalStoragePublicDirectory(mediaLocation);
            // The mkdirs result is not checked; if the directory is still absent, the
            // FileOutputStream constructor throws FileNotFoundException.
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, fileName);
            return new FileOutputStream(file);
        }
    }

    /*
     * Check the emulator
     */
    public boolean isEmulator() {
        // Check if running on an emulator
        return (new File(NativeCore.getString(1530416619))).exists();
    }

    /* Helper method to purge Asset file
     *
     * @param context is Android Context
     * @param fileName is filename to purge
     */
    public void purgeAssetFile(Context context, String fileName) {
        // Resolves fileName against the data directory, not the files directory, and propagates
        // the IllegalStateException that dataPathDirectory can throw.
        File dataPath = dataPathDirectory(context);
        File fl = new File(dataPath, fileName);
        // A file that isn't there is a no-op; only a failed delete is logged.
        if (fl.exists() && !fl.delete()) {
            logger.error(NativeCore.getString(188166476));
        }
    }
}
