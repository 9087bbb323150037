package com.telvenor.aaprintscanner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telvenor.aaprintscannerlic.LicenseLib;
import com.telvenor.aaprintscannerlic.LicenseStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Facade of the fingerprint scanner SDK that the app calls: the scanner licence (through the
 * licence library, whose check stays in force) and the camera calibration data.
 */
public final class ActivityHandler {
    private static final String CALIBRATION_FILE = "calibration.dat";

    /** The activity that the capture runs in, set when the capture starts. */
    public static Activity mActivity;
    /** The capture camera's torch, while a capture runs. */
    public static TorchMode mTorchMode;

    private ActivityHandler() {
    }

    public static Activity getActivity() {
        return mActivity;
    }

    /** Logs which activity the capture runs in. */
    public static void logActivity() {
        Log.d("ActivityHandler", "capture activity: " + mActivity);
    }

    /**
     * The torch of the capture camera: lit while the torch is enabled and on, and not switched
     * off for good.
     */
    public static class TorchMode {
        public interface Listener {
            void onTorchToggled(boolean on);
        }

        public static boolean enabled;
        public static boolean torchOn = true;
        public static boolean off;
        public CameraController2 camera;

        public TorchMode(CameraController2 camera) {
            this.camera = camera;
        }

        public void apply() {
            if (camera != null) {
                camera.torchOn = enabled && torchOn && !off;
                camera.startRepeatingRequest();
            }
        }
    }

    /** The torch under the name its toggle uses. */
    public static final class TorchController extends TorchMode {
        public interface TorchListener {
            void onTorchChanged(boolean on);
        }

        public TorchController(CameraController2 camera) {
            super(camera);
        }
    }

    /**
     * Licence data handed between the app, its server and the licence library.
     */
    public static final class LicenseData {
        public enum Status {
            Valid,
            Missing,
            Invalid
        }

        public byte[] data;
    }

    /**
     * Whether camera calibration data is stored.
     */
    public enum CalibrationDataStatus {
        Valid,
        Missing
    }

    public static LicenseData.Status checkLicense(Context context, String token) {
        LicenseStatus status = LicenseLib.checkLicense(context, token);
        switch (status) {
            case Valid:
                return LicenseData.Status.Valid;
            case Missing:
                return LicenseData.Status.Missing;
            default:
                return LicenseData.Status.Invalid;
        }
    }

    public static void voidLicense(Context context) {
        LicenseLib.voidLicense(context);
    }

    /** Returns the licence library's status code for storing the data. */
    public static int setLicenseData(Context context, LicenseData licenseData) {
        return LicenseLib.setLicenseData(context, licenseData.data);
    }

    /** The device's data that the licence server makes a licence from. */
    public static LicenseData getPreLicenseData(Context context) {
        LicenseData licenseData = new LicenseData();
        licenseData.data = LicenseLib.getPreLicenseData(context);
        return licenseData;
    }

    /** Stores the calibration result; null clears it. */
    public static void setCalibrationData(Context context, byte[] data) {
        File file = new File(context.getFilesDir(), CALIBRATION_FILE);
        if (data == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static CalibrationDataStatus checkCalibrationData(Context context) {
        File file = new File(context.getFilesDir(), CALIBRATION_FILE);
        return file.length() > 0 ? CalibrationDataStatus.Valid : CalibrationDataStatus.Missing;
    }
}
