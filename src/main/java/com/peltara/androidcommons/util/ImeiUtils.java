/*
 * Three static normalizers follow the same steps: empty input returns null, characters matching a
 * regex fetched at runtime are stripped, and the cleaned value or null is returned. Serial numbers
 * and MEIDs are rejected when a further compacted copy matches a regex built around that copy's
 * length. IMEIs of exactly 15 characters must pass the Luhn checksum, and IMEIs of other lengths
 * get the same length-based rejection test.
 */
package com.peltara.androidcommons.util;

import app.parcel.StringUtils2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.strings.NativeCore;

/**
 * Normalizes device identifiers.
 */
public final class ImeiUtils {

    public static final Logger logger = LoggerFactory.getLogger(ImeiUtils.class);

    public static String normalizeSerial(String rawDeviceId) {
        if (StringUtils2.isEmpty(rawDeviceId)) {
            return null;
        }
        String pattern = NativeCore.getString(1939244159);
        String replacement = NativeCore.getString(615928018);
        String deviceId = rawDeviceId.replaceAll(pattern, replacement);

        // The compact copy only feeds the rejection test below; the returned id still contains
        // whatever this second replacement removes.
        String compactId = deviceId.replace(NativeCore.getString(215517038), replacement);

        // The regex is rebuilt on every call with the compact length placed between two fetched
        // fragments, so a 12-character compact id yields a pattern containing the text 12.
        final Pattern p = Pattern.compile(NativeCore.getString(554740471) + compactId.length()
                + NativeCore.getString(663470555));
        final Matcher m = p.matcher(compactId);
        if(m.matches()) {
            deviceId = null;
        }
        return deviceId;
    }

    public static String normalizeImei(String rawImei) {
        if (StringUtils2.isEmpty(rawImei)) {
            return null;
        }

        String pattern = NativeCore.getString(824830972);
        String replacement = NativeCore.getString(1449594090);
        String imei = rawImei.replaceAll(pattern, replacement);

        // The luhn formula is a simple checksum formula used to validate a variety of identification numbers.
        boolean isValidImeiChecksum = false;
        if (imei.length() == 15) {
            int sum = 0;
            boolean isSecondDigit = false;

            // Walks from right to left and flips isSecondDigit each step, so the rightmost digit
            // is added as is and every second digit to its left is doubled.
            for (int i = imei.length() - 1; i >= 0; i--) {
                int d = 0;
                try {
                    // If a character is not a digit, the sum is reset to zero and the loop stops,
                    // so the sum > 0 test below rejects the value.
                    d = Integer.parseInt(imei.substring(i, i + 1));
                } catch (NumberFormatException e) {
                    logger.warn(NativeCore.getString(831847479) + e.getMessage(), e);
                    sum = 0;
                    break;
                }
                if (isSecondDigit) {
                    d = d * 2;
                    if (d > 9) {
                        // Adds the digit sum of the doubled value: 7 doubles to 14, and 14 % 10 +
                        // 1 gives 5, which is 1 + 4.
                        d = (d % 10) + 1;
                    }
                }
                sum += d;
                isSecondDigit = !isSecondDigit;
            }
            // A zero sum also fails, so fifteen zeros are rejected even though 0 % 10 is 0.
            isValidImeiChecksum = sum > 0 && sum % 10 == 0;
        } else {
            // For other lengths the checksum is skipped and the IMEI is kept unless its compact
            // copy matches the length-built regex, the reverse of the serial and MEID logic.
            String compactImei = imei.replace(NativeCore.getString(978549473), replacement);
            Pattern p = Pattern.compile(NativeCore.getString(1052892263) + compactImei.length()
                    + NativeCore.getString(218648481));
            Matcher m = p.matcher(compactImei);
            isValidImeiChecksum = !m.matches();
        }

        return isValidImeiChecksum ? imei : null;
    }

    public static String normalizeMeid(String rawMeid) {
        if (StringUtils2.isEmpty(rawMeid)) {
            return null;
        }
        String pattern = NativeCore.getString(71047572);
        String replacement = NativeCore.getString(812914379);
        String meid = rawMeid.replaceAll(pattern, replacement);

        String compactMeid = meid.replace(NativeCore.getString(906391621), replacement);

        final Pattern p = Pattern.compile(NativeCore.getString(1683352310) + compactMeid.length()
                + NativeCore.getString(311787526));
        final Matcher m = p.matcher(compactMeid);
        if(m.matches()) {
            meid = null;
        }

        return meid;
    }
}
