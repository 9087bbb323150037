/*
 * Decides whether the device shows signs of root access by running a chain of checks, where each
 * later check runs only when every earlier one found nothing. It first asks the PackageManager
 * about package names supplied by YpplNative. Then it looks for a named binary in native-supplied
 * directories and scans the text output of two commands for mount options. Next it checks
 * Build.TAGS, runs a native-supplied lookup command and calls a native path check. Last, it looks
 * for a module file. isEmulator and checkKeyword only forward to native calls, and every name,
 * path and option string comes from NativeCore or YpplNative at run time.
 */
package com.ralnevio.common.utils.rcheck;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

import app.strings.NativeCore;

public final class RootDetector {
    /**
     * Using YpplNative for the first time runs its static initializer, so the native library is
     * loaded before EmDtc is called.
     */
    public static boolean isEmulator()
    {
        return YpplNative.EmDtc();
    }

    public static int checkKeyword(String keyword)
    {
        // The int is passed through from native code unchanged.
        return YpplNative.m(keyword);
    }

    // Returns true when any root indicator is found or no context is given
    public static boolean isNotRooted(Context context) {
        // DELIMITER splits the captured command output into items. DELIMITER_SECOND is the Scanner
        // delimiter, so only the text before its first occurrence is read.
        final String DELIMITER = NativeCore.getString(805678762);
        final String DELIMITER_SECOND = NativeCore.getString(119707904);

        // for package manager
        boolean result1 = true;
        // Both flags start true, so a null context skips every check below and the method returns
        // true.
        boolean result2 = true;

        if (context != null)
        {
            // There is no break in the loop, so every listed package is queried, but once result1
            // is true it is never reset.
            ArrayList<String> nativePackages = new ArrayList<String>(Arrays.asList(YpplNative.knownRootAppsPackages()));
            PackageManager pm = context.getPackageManager();
            result1 = false;
            for (String uri : nativePackages) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so reaching the next line means the package exists.
                    pm.getPackageInfo(uri, 0);
                    result1 = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // package is not installed
                }
            }

            ArrayList<String> extraPackages = new ArrayList<String>();
            PackageManager pm2 = context.getPackageManager();
            result2 = false;
            for (String uri : extraPackages) {
                try {
                    pm2.getPackageInfo(uri, 0);
                    result2 = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // package is not installed
                }
            }
        }
        // The further checks run only when a context was given and no package matched. Otherwise
        // control falls through to return true.
        if (!(result1 || result2))
        {    // Perform root applications test through native library
            boolean result;
            String binaryName = YpplNative.binS();
            String[] paths = YpplNative.getPaths();

            result = false;
            for (String path : paths) {
                // File(parent, child) joins the directory and the binary name with a separator.
                // Any existing file marks a hit.
                if ((new File(path, binaryName)).exists()) {
                    result = true;
                }
            }

            if (!result)
            {
                // Check the options of the wanted mount points
                HashMap<String, String> wantedPaths = new HashMap<String, String>();
                // Each key is a substring that picks out a matching entry, and each value is an
                // option that, once wrapped in the two strings below, must also appear in that
                // entry.
                wantedPaths.put(NativeCore.getString(516756158), NativeCore.getString(1905837809));
                wantedPaths.put(NativeCore.getString(34966374), NativeCore.getString(461804127));

                String[] data;
                Process dataProcess = null;
                try
                {
                    dataProcess = Runtime.getRuntime().exec(NativeCore.getString(1667149737));
                    InputStream is = dataProcess.getInputStream();
                    // Scanner.next throws NoSuchElementException when the output is empty. That
                    // exception is caught and leaves data null, so the mount option scan is
                    // skipped.
                    data = (is!=null) ? new Scanner(is).useDelimiter(DELIMITER_SECOND).next().split(DELIMITER) : null;
                }
                catch ( IOException | NoSuchElementException e ) {
                    data = null;
                } finally {
                    // The process is destroyed in finally, so the child process ends even when
                    // reading throws.
                    if (dataProcess != null) dataProcess.destroy();
                }
                if (data != null)
                {
                    for (String item : data)
                    {
                        for (String key : wantedPaths.keySet())
                        {
                            if (item.contains(key))
                            {
                                final String drawn = wantedPaths.get(key);
                                final String whitespaces = NativeCore.getString(2077064870) + drawn + NativeCore.getString(1253410058);
                                if (item.contains(whitespaces))
                                {
                                    result = true;
                                    // break leaves only the key loop. The item loop keeps going,
                                    // but result stays true.
                                    break;
                                }
                            }
                        }
                    }
                }

                if (!result)
                {
                    // Look for writable mount points that should be read-only
                    String[] mounts;
                    Process mountsProcess = null;
                    try
                    {
                        mountsProcess = Runtime.getRuntime().exec(NativeCore.getString(734928428));
                        InputStream is = mountsProcess.getInputStream();
                        mounts = (is!=null) ? new Scanner(is).useDelimiter(DELIMITER_SECOND).next().split(DELIMITER) : null;
                    }
                    catch ( IOException | NoSuchElementException e ) {
                        mounts = null;
                    } finally {
                        if (mountsProcess != null) mountsProcess.destroy();
                    }
                    if (mounts != null)
                    {
                        for (final String item : mounts)
                        {
                            // Only entries with at least six fields are used. Field 2 is compared
                            // with the paths that should not be writable, and field 5 is treated
                            // as the option list.
                            final String[] allEntries = item.split(NativeCore.getString(999171163));
                            if (allEntries.length >= 6) {
                                final String checkedMountpoint = allEntries[2];
                                String options = allEntries[5];

                                String[] pathsNoWritable = YpplNative.pathsThatShouldNotBeWritable();
                                for (String path: pathsNoWritable) {
                                    if (checkedMountpoint.equalsIgnoreCase(path)) {
                                        // Both substrings are replaced by the same string before
                                        // the split, so either one acts as a word separator. A hit
                                        // needs a whole word equal to the target, compared
                                        // case-insensitively.
                                        options = options.replace(NativeCore.getString(1971184035), NativeCore.getString(2027047981)).replace(NativeCore.getString(1465533751), NativeCore.getString(2027047981));
                                        final String[] words = options.split(NativeCore.getString(2073356539));
                                        for (String word : words) {
                                            if (word.equalsIgnoreCase(NativeCore.getString(1733973181))) {
                                                result = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (!result)
                {
                    // The null guard on Build.TAGS keeps a missing tag string from throwing. In
                    // that case the result stays false.
                    result = (Build.TAGS != null) && Build.TAGS.contains(YpplNative.getTKeysN());
                }

                if (!result)
                {
                    Process process = null;
                    try {
                        // Run the natively provided lookup command for the binary;
                        // any output line counts as a hit
                        process = Runtime.getRuntime().exec(new String[]{YpplNative.wC(), YpplNative.binS()});
                        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        result = in.readLine() != null;
                    } catch (Throwable e) {
                        result = false;
                    } finally {
                        if (process != null) process.destroy();
                    }
                }

                if (!result)
                {
                    boolean native_check = false;
                    // libraryLoaded is set only after System.loadLibrary returns in YpplNative's
                    // static initializer.
                    if (YpplNative.libraryLoaded) {
                        final String[] nativePaths = YpplNative.getPaths();
                        final String[] paths2 = new String[nativePaths.length];
                        for (int i = 0; i < paths2.length; i++) {
                            // Paths are joined by plain concatenation rather than File(parent,
                            // child), so no separator is inserted between directory and name.
                            paths2[i] = nativePaths[i] + YpplNative.binS();
                        }
                        try {
                            // Any count above zero counts as a hit. A missing native symbol
                            // surfaces as UnsatisfiedLinkError and is treated as no hit.
                            native_check = YpplNative.checkRtd(paths2) > 0;
                        }
                        catch ( UnsatisfiedLinkError e ) {
                            native_check = false;
                        }
                    }

                    result = native_check;
                }

                if (!result)
                {
                    // Look for the module file in the known paths
                    String productName = YpplNative.getMName();
                    final String[] paths2 = YpplNative.getPaths();

                    result = false;
                    for (String path : paths2)
                    {
                        if ((new File(path, productName)).exists())
                        {
                            result = true;
                        }
                    }

                    if (!result) {
                        // This is the only way to return false: a context was given and every
                        // check found nothing.
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
