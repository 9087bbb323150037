package com.telvenor.aaprintscanner;

import android.content.Context;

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

    private ActivityHandler() {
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
