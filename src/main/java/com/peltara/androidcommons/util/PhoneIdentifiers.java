package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import phonenumber.PhoneNumberReader;
import app.strings.NativeCore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * Reads device identifiers and phone details through the telephony service.
 */
public final class PhoneIdentifiers {
    public final Logger logger = LoggerFactory.getLogger(PhoneIdentifiers.class);

    public final Context context;
    public final TelephonyManager telephonyManager;
    public final SubscriptionManager subscriptionManager;

    public final PermissionsChecker permissionsChecker;
    public final PackageManager packageManager;
    public final AndroidVersionUtils versionUtils;

    public final ImeiUtils identifierNormalizer;

    /**
     * telephonyManager is null when the context has no telephony service. Every telephony method
     * checks isTelephonyAvailable first for that reason.
     */
    public PhoneIdentifiers(final Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.subscriptionManager = SubscriptionManager.from(context);
        this.permissionsChecker = new PermissionsChecker(
                context,
                new AndroidVersionUtils(),
                new ManageExternalStorageUtil());
        this.packageManager = context.getPackageManager();
        this.versionUtils = new AndroidVersionUtils();
        this.identifierNormalizer = new ImeiUtils();
    }

    private static final Pattern s_numeric = Pattern.compile("[^0-9]");
    private static final Pattern s_notHex = Pattern.compile("[^A-Fa-f0-9]");

    /**
     * Returns the IMEI or MEID from O on, and the legacy device id below O. Returns null when
     * telephony is missing, the permission is not granted, or the read throws SecurityException.
     */
    @SuppressLint({"HardwareIds", "NewApi"})
    public String getDeviceId() {
        if (isTelephonyAvailable()
                && permissionsChecker.isGrantedMarshmallow(NativeCore.decode(285557693))) {
            try {
                // From O on, the id type follows getPhoneMode, so a device with the primary
                // feature is always read as GSM.
                if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.O)) {
                    if (getPhoneMode() == TelephonyManager.PHONE_TYPE_GSM) {
                        return identifierNormalizer.normalizeImei(telephonyManager.getImei());
                    }
                    return identifierNormalizer.normalizeMeid(telephonyManager.getMeid());
                } else {
                    return identifierNormalizer.normalizeSerial(telephonyManager.getDeviceId());
                }
            } catch (SecurityException e) {
                logger.warn(NativeCore.decode(1134525248) + e.getMessage(), e);
            }

        }

        return null;
    }

    /**
     * Returns identifiers that may or may not be available depending on the Android version and
     * phone state.
     *
     * @return a (possibly empty) set of Strings representing the device identifiers.
     */
    @SuppressLint({"MissingPermission", "HardwareIds", "NewApi"})
    public HashSet<String> getAllDeviceIds() {
        final HashSet<String> ids = new HashSet<>();

        if (isTelephonyAvailable()
                && permissionsChecker.isGrantedMarshmallow(NativeCore.decode(1412285511))) {
            // Any exception here stops the reads early; ids already added are still returned.
            try {
                // The per-slot loop runs only with more than one modem: the active modem count
                // from R, the phone count before that. A single-slot phone uses the slot-less
                // getters instead.
                if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.M)
                        && (versionUtils.isRAndAbove()
                            ? telephonyManager.getActiveModemCount()
                            : telephonyManager.getPhoneCount()) > 1) {
                    for (int i = 0; i < (versionUtils.isRAndAbove()
                                          ? telephonyManager.getActiveModemCount()
                                          : telephonyManager.getPhoneCount()); i++) {
                        // Every read goes through buildIdVariants, so a null result adds nothing
                        // to the set.
                        ids.addAll(buildIdVariants(
                                identifierNormalizer.normalizeSerial(telephonyManager.getDeviceId(i))));

                        if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.O)) {
                            ids.addAll(buildIdVariants(
                                    identifierNormalizer.normalizeImei(telephonyManager.getImei(i))));
                            ids.addAll(buildIdVariants(
                                    identifierNormalizer.normalizeMeid(telephonyManager.getMeid(i))));
                        }
                    }
                } else {
                    ids.addAll(buildIdVariants(
                            identifierNormalizer.normalizeSerial(telephonyManager.getDeviceId())));
                    if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.O)) {
                        ids.addAll(buildIdVariants(
                                identifierNormalizer.normalizeImei(telephonyManager.getImei())));
                        ids.addAll(buildIdVariants(
                                identifierNormalizer.normalizeMeid(telephonyManager.getMeid())));
                    }
                }
            } catch (Exception e) {
                logger.warn(NativeCore.decode(396860056) + e.getMessage(), e);
            }
        }

        return ids;
    }

    /**
     * Returns a device-bound identifier.
     *
     * @return the identifier, or null if none is available.
     */
    @SuppressLint({"HardwareIds", "NewApi"})
    public String getStableDeviceId() {
        // From Q on, the value comes only from the secure setting, with no telephony or permission
        // check. Below Q it follows the same IMEI, MEID and device-id rules as getDeviceId.
        if (versionUtils.isQAndAbove()) {
            return identifierNormalizer.normalizeSerial(
                    Settings.Secure.getString(context.getContentResolver(),
                                              NativeCore.decode(190626108)));
        } else if (isTelephonyAvailable()
                && permissionsChecker.isGrantedMarshmallow(NativeCore.decode(886985245))) {
            try {
                if (versionUtils.isOreoAndAbove()) {
                    if (getPhoneMode() == TelephonyManager.PHONE_TYPE_GSM) {
                        return identifierNormalizer.normalizeImei(telephonyManager.getImei());
                    }
                    return identifierNormalizer.normalizeMeid(telephonyManager.getMeid());
                } else {
                    return identifierNormalizer.normalizeSerial(telephonyManager.getDeviceId());
                }
            } catch (SecurityException e) {
                logger.warn(NativeCore.decode(1048139579) + e.getMessage(),
                            e);
            }
        }

        return null;
    }

    /**
     * The primary feature always yields GSM. Otherwise the secondary feature or a CDMA phone type
     * yields CDMA, and any other phone type is returned unchanged. Without telephony it returns
     * PHONE_TYPE_NONE.
     */
    public int getPhoneMode() {
        if (isTelephonyAvailable()) {
            final int tm_phone_mode = telephonyManager.getPhoneType();
            final boolean has_primary_feature =
                    packageManager.hasSystemFeature(NativeCore.decode(783773897));
            final boolean has_secondary_feature =
                    packageManager.hasSystemFeature(NativeCore.decode(1021074192));

            if (has_primary_feature) {
                return TelephonyManager.PHONE_TYPE_GSM;
            }
            if (!has_secondary_feature && tm_phone_mode != TelephonyManager.PHONE_TYPE_CDMA) {
                return tm_phone_mode;
            }
            return TelephonyManager.PHONE_TYPE_CDMA;
        }

        return TelephonyManager.PHONE_TYPE_NONE;
    }

    @SuppressLint("NewApi")
    public int getNetworkType() {
        // Returns NETWORK_TYPE_UNKNOWN when telephony is missing or the permission is not granted.
        // The data network type is used from N on.
        if (isTelephonyAvailable() && permissionsChecker.isGrantedMarshmallow(NativeCore.decode(1528300972))) {
            if (versionUtils.isNougatAndAbove()) {
                return telephonyManager.getDataNetworkType();
            } else {
                return telephonyManager.getNetworkType();
            }
        } else {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    @SuppressLint({"deprecation", "HardwareIds"})
    public String getPhoneNumber() {
        if (isTelephonyAvailable()) {
            try {
                // A SecurityException from either path is logged, and the method then returns
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return PhoneNumberReader.read(subscriptionManager);
                }
                return telephonyManager.getLine1Number();
            } catch (SecurityException e) {
                logger.warn(NativeCore.decode(435881326), e);
            }
        }
        return null;
    }

    /**
     * True whenever a TelephonyManager was obtained; no SIM or radio state is checked.
     */
    public boolean isTelephonyAvailable() {
        return telephonyManager != null;
    }

    /**
     * Returns an empty set for null. A 15-character id gives two entries, e.g. "123456789012345"
     * and "12345678901234".
     */
    public static HashSet buildIdVariants(String deviceId) {
        HashSet<String> expanded = new HashSet<>();
        if (deviceId != null) {
            expanded.add(deviceId);

            // a 15-character value is also kept without its last character
            if (deviceId.length() == 15) {
                expanded.add(deviceId.substring(0, 14));
            }
        }

        return expanded;
    }

    public static final String[] DIRECT_CARRIER_OPERATORS = {"26201", "20416", "20420"};
    public static final String[] FILTERED_CARRIER_OPERATORS = {"20801", "20802"};
    public static final String[] OTHER_CARRIER_OPERATORS = {"26003"};
    public static final String[] SHARED_NETWORK_OPERATORS = {"28310", "60201", "41677", "54101", "65202", "62402", "63086",
            "63907", "64602", "61404", "60501"};

    /**
     * Keys are lower-case two-letter codes mapped to their replacement, e.g. "uk" becomes "gb".
     */
    public static final HashMap COUNTRY_ISO_OVERRIDES = new HashMap();
    static {
        COUNTRY_ISO_OVERRIDES.put("uk", "gb");
        COUNTRY_ISO_OVERRIDES.put("el", "gr");
    }

    public static final String[] SPECIAL_OPERATOR_NAMES =
            {"Telekom", "Telekom.de", "Telekom D", "T-Mobile", "T-Mobile.de", "T-Mobile D", "Congstar",
                    "congstar.de", "congstar", "ja! mobil", "PENNY MOBIL"};

    public static final String[] SHARED_NETWORK_OPERATOR_NAMES = {"Sprint"};
    public static final String[] FILTERED_OPERATOR_NAMES = {"telogic", "upc"};

    /**
     * Keys mix 5- and 6-digit codes and several share one name, so lookups need the exact code
     * string.
     */
    public static final HashMap CARRIER_NAMES = new HashMap();
    static {
        CARRIER_NAMES.put("50501", "Telstra");
        CARRIER_NAMES.put("310410", "AT&T");
        CARRIER_NAMES.put("311180", "AT&T");
        CARRIER_NAMES.put("310280", "AT&T");
        CARRIER_NAMES.put("310030", "AT&T");
        CARRIER_NAMES.put("313100", "AT&T");
        CARRIER_NAMES.put("23433", "EE");
        CARRIER_NAMES.put("23434", "EE");
        CARRIER_NAMES.put("31166", "MetroPCS");
        CARRIER_NAMES.put("311660", "MetroPCS");
        CARRIER_NAMES.put("23430", "EE");
        CARRIER_NAMES.put("21901", "DTCroatia");
    }
}
