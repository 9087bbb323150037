/*
 * Bridges the app to a native licensing library. Static calls check a stored licence, save licence
 * data, build pre-licence data and delete licence files in a directory under the app's external
 * files folder. generateLicense runs an init, generate and release sequence on a native handle.
 * The device id and package name are cached in static fields before the licence check and the
 * pre-licence build. Tokens passed to native code are chosen by build flavor, and native error
 * codes become status values, exception messages and progress lines sent to a listener.
 */
package com.telvenor.aaprintscannerlic;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Keep;

import java.io.File;

import app.strings.NativeCore;

@Keep public class LicenseLib {
    static final int AA_ISVALID = 0;
    static final int AA_LICMISSING = 0;
    static final int AA_NOTVALID = 0;
    private static final String LIC_DIR_PATH = null;
    /**
     * Shared by all instances: each constructor overwrites it, and InitHandle in generateLicense
     * reads the latest value.
     */
    private static String gLogPath;
    private static String CLASS_NAME;

    static {
        // The native library must be loaded before any native method below is called; CLASS_NAME
        // then becomes the prefix of every exception message thrown by generateLicense.
        NativeCore.register(LicenseLib.class, 310);
        System.loadLibrary(NativeCore.lookup(491479632));

        CLASS_NAME = NativeCore.lookup(500582986);
    }

    private static String mAndroidId;
    private static String mAppId;
    private static String mInstaller;
    /**
     * Per-instance lock that serializes generateLicense calls on one LicenseLib, so one native
     * handle sequence runs at a time.
     */
    private final Object mAccessLock = new Object();

    public LicenseLib(String logPath) {
        gLogPath = logPath;
        // Native device-info caching uses whatever activity LicenseView currently reports.
        CacheDeviceInfo(LicenseView.getActivity());
    }

    private static native void CacheDeviceInfo(Context ctx);

    public static void cacheDeviceInfo(Context ctx) {
        //Cache Android ID
        mAndroidId = Settings.Secure.getString(ctx.getContentResolver(), NativeCore.lookup(424056847));

        // Cache package name
        mAppId = ctx.getPackageName();
    }

    /**
     * A method to check is license status
     *
     * @param ctx   Context
     * @param token Token
     * @return {@link LicenseStatus}
     */
    public static LicenseStatus checkLicense(Context ctx, String token) {
        // Device info is refreshed on every check, before the native call runs.
        cacheDeviceInfo(ctx);
        String licDir = getLicDir(ctx);
        int status = CheckLicense(getExternalToken(token), licDir);
        // Native status mapping: any value of 0 or above is Valid, -13783 is Missing and every
        // other negative is Invalid, e.g. -1 gives Invalid.
        if (status >= 0) {
            return LicenseStatus.Valid;
        } else {
            if (status == -13783) {
                return LicenseStatus.Missing;
            } else {
                return LicenseStatus.Invalid;
            }
        }
    }

    public static String getExternalToken(String toke) {
        String extToken;
        // The token is chosen by LicenseConfig.flavor; any flavor not listed falls to the default
        // string.
        switch (LicenseConfig.flavor) {
            case ConfigValues.VARIANT_2: {
                extToken = NativeCore.lookup(922198720);
                break;
            }
            case ConfigValues.VARIANT_4: {
                extToken = NativeCore.lookup(428708123);
                break;
            }
            case ConfigValues.VARIANT_5: {
                extToken = NativeCore.lookup(346726983);
                break;
            }
            case ConfigValues.VARIANT_6: {
                extToken = NativeCore.lookup(1918827624);
                break;
            }
            case ConfigValues.VARIANT_7: {
                extToken = NativeCore.lookup(1811692764);
                break;
            }
            default: {
                extToken = NativeCore.lookup(1321867513);
                break;
            }
        }
        return extToken;
    }

    public static String getLicDir(Context ctx) {
        // Creates the licence subdirectory of the external files directory when it is absent; a
        // null context yields null.
        if(ctx != null) {
            File extDir = ctx.getExternalFilesDir(null);
            File licDir = new File(extDir, NativeCore.lookup(1338229944));
            if(!licDir.exists()) {
                // Try creating
                licDir.mkdir();
            }
            return licDir.getAbsolutePath();
        }
        return null;
    }

    public byte[] generateLicense(byte[] input, String externalToken, ProgressListener progressUpdater) throws Exception {
        String logInit = NativeCore.lookup(856520462);
        String logGenerate = NativeCore.lookup(858693789);
        String badErrDetail = NativeCore.lookup(135856697);
        String badErrCode = NativeCore.lookup(64273433);
        byte[] result;
        // Null input is rejected before the lock is taken and before any progress is reported.
        if(input == null) {
            throw new Exception(LicenseLib.CLASS_NAME + NativeCore.lookup(1172008973));
        }
        // Inside the lock each step reports progress; progressUpdater must also be a
        // LicenseView.ProgressHandler, or the casts throw ClassCastException.
        synchronized (mAccessLock) {
            if(progressUpdater != null) {
                ((LicenseView.ProgressHandler) progressUpdater).onProgress(NativeCore.lookup(478636000), false);
            }
            // A zero handle means init failed; the error code is read at once with GetLastError,
            // reported as an error progress line and appended to the exception message.
            long handle = InitHandle(gLogPath);
            if(handle == 0) {
                int errCode = GetLastError();
                if(progressUpdater != null) {
                    ((LicenseView.ProgressHandler) progressUpdater).onProgress(badErrDetail + errCode + NativeCore.lookup(97700186), true);
                }
                throw new Exception(LicenseLib.CLASS_NAME + logInit + errCode);
            }
            if(progressUpdater != null) {
                ((LicenseView.ProgressHandler) progressUpdater).onProgress(NativeCore.lookup(1823268184), false);
            }
            int flavor = LicenseConfig.flavor;
            // On a null result, codes -15 and -16 get their own messages and any other code is
            // appended to a generic text, e.g. -20 becomes that text followed by -20.
            result = GenerateLic1(handle, input);
            if(result == null) {
                int errCode = GetLastError();
                String errMsg;
                switch (errCode) {
                    case -15: {
                        errMsg = NativeCore.lookup(277463912);
                        break;
                    }
                    case -16: {
                        errMsg = NativeCore.lookup(1944142114);
                        break;
                    }
                    default: {
                        errMsg = badErrCode + errCode;
                        break;
                    }
                }
                if(progressUpdater != null) {
                    ((LicenseView.ProgressHandler) progressUpdater).onProgress(errMsg, true);
                }
                throw new Exception(LicenseLib.CLASS_NAME + logGenerate + errCode);
            }
            if(progressUpdater != null) {
                ((LicenseView.ProgressHandler) progressUpdater).onProgress(NativeCore.lookup(2050995030), false);
            }
            // Reached only on success, after the final progress line.
            DeinitHandle(handle);
        }
        return result;
    }

    /**
     * Refreshes the cached device info, then has native code build the pre-licence data from the
     * current flavor's token.
     */
    public static byte[] getPreLicenseData(Context ctx) {
        cacheDeviceInfo(ctx);
        return GenerateAAFile(getExternalToken(NativeCore.lookup(1232824605)));
    }

    /*
     * Implemented by the native library loaded above.
     */
    private static native int CheckLicense(String externalToken, String licPath);

    private static native int SaveLicData(String licensePath, byte[] licBytes);

    private static native byte[] GenerateAAFile(String externalToken);

    /**
     * Returns the native status code for writing licData into the licence directory.
     */
    public static int setLicenseData(Context ctx, byte[] licData) {
        return SaveLicData(getLicDir(ctx), licData);
    }

    private static native int VoidLicense(String licensePath);

    /**
     * Deletes licence files in Java by name suffix.
     */
    public static void voidLicense(Context ctx) {
        LicenseLib.removeLicFiles(getLicDir(ctx));
    }

    private native long InitHandle(String logPath);

    private native byte[] GenerateLic(long handle, byte[] aaFile, String externalToken);

    private native byte[] GenerateLic1(long handle, byte[] aaFile);

    private native void DeinitHandle(long handle);

    private native int GetLastError();

    /**
     * True only when source is strictly longer than ends and its tail equals ends: "abc" and "bc"
     * give true, "bc" and "bc" give false, and null on either side gives false.
     */
    private static boolean endsWith(String source, String ends) {
        boolean result = false;
        if(source != null && ends != null) {
            if(source.length() > ends.length()) {
                String eSegment = source.substring(source.length() - ends.length());
                result = eSegment.equals(ends);
            }
        }
        return result;
    }

    private static void removeLicFiles(String dirPath) {
        File licDir = new File(dirPath);
        String[] dirFiles = licDir.list();
        // Each file whose name ends with either of the two suffixes is deleted.
        for (int a = 0; a < dirFiles.length; a++) {
            String fileName = dirFiles[a];
            if(endsWith(fileName, NativeCore.lookup(1582709298)) || endsWith(fileName, NativeCore.lookup(2112336500))) {
                File target = new File(licDir, fileName);
                target.delete();
            }
        }
    }

    /**
     * Type of generateLicense's progress argument; it declares no methods, so reporting goes
     * through the ProgressHandler cast.
     */
    public interface ProgressListener {
    }

    /**
     * Status lines of a licence request; LicenseLib reports them as progress.
     */
    public abstract static class LicenseListener implements LicenseView.ProgressHandler {
        public abstract void onStatus(String text, boolean isError);

        /**
         * Forwards each progress line unchanged to onStatus, so subclasses implement only
         * onStatus.
         */
        @Override
        public void onProgress(String text, boolean isError) {
            onStatus(text, isError);
        }
    }

    /**
     * Returns the id cached by cacheDeviceInfo, or a fixed fallback string if nothing has been
     * cached yet.
     */
    @Keep public static String getAndroidId() {
        return mAndroidId == null ? NativeCore.lookup(1109280734) : mAndroidId;
    }
}
