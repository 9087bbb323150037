package settings;

import com.telvenor.aaprintscannercalibration.ScanType;

/**
 * Scan settings that the stability trackers read: the card type sets their target size.
 */
public final class ScanSettings {
    public static boolean frontEndScanEnabled;
    public static ScanType cardType = ScanType.Passport;
}
