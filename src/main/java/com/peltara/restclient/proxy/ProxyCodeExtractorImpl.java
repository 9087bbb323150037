/*
 * Turns a device or activation token into a proxy code through an ordered chain of checks. A null
 * token, a blank token, one over 64 or under 7 characters, or one failing a pattern gives UNKNOWN.
 * A matching 7-character token gives HS. A 9-character token uses its last two characters. A token
 * that splits into exactly two parts uses the second part. Anything else gives CG. Every string
 * for logging, the pattern and the separator comes from NativeCore after the static block has
 * loaded this class's table.
 */
package com.peltara.restclient.proxy;

import app.parcel.StringUtils2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;
import java.util.regex.Pattern;

import app.strings.NativeCore;

/**
 * Maps an activation or device token to a DiscoveryProxyMap.ProxyCode. It never returns null.
 */
public class ProxyCodeExtractorImpl {
    public static final int ACTIVATION_CODE_MAX_LENGTH = 0;
    public static final int ACTIVATION_CODE_MIN_LENGTH = 0;
    public static final int LEGACY_ACTIVATION_CODE_LENGTH_WITH_PROXY_SUFFIX = 0;
    public static final int LEGACY_ACTIVATION_CODE_LENGTH = 0;
    public static final int PROXY_SUFFIX_LENGTH = 0;
    public final Logger logger = LoggerFactory.getLogger(ProxyCodeExtractorImpl.class);

    // Sets up the encoded string table for this class.
    static {
        NativeCore.load(ProxyCodeExtractorImpl.class, 399);
    }

    public boolean doesTokenIndicateHsm(String deviceToken) {
        // Lowercasing with Locale.ENGLISH keeps the prefix test independent of the device locale.
        // A null token throws here, so getProxyCodeFromToken calls this only after its own null
        // check.
        String lowercaseToken = deviceToken.toLowerCase(Locale.ENGLISH);
        return lowercaseToken.startsWith(NativeCore.getString(1347403517)) && (deviceToken.length() == 7);
    }

    public DiscoveryProxyMap.ProxyCode getProxyCodeFromToken(String deviceToken) {
        if (deviceToken == null) {
            logger.error(NativeCore.getString(1964292067));
            return DiscoveryProxyMap.ProxyCode.UNKNOWN;
        }
        // The parameter is reassigned, so all later checks see the trimmed value. For example, "
        // abc1234 " becomes 7 characters and passes the length checks.
        deviceToken = deviceToken.trim();
        if (StringUtils2.isEmpty(deviceToken)) {
            logger.error(NativeCore.getString(2079449467));
            return DiscoveryProxyMap.ProxyCode.UNKNOWN;
        }
        if (deviceToken.length() > 64) {
            logger.warn(NativeCore.getString(846645316));
            return DiscoveryProxyMap.ProxyCode.UNKNOWN;
        }
        if (deviceToken.length() < 7) {
            logger.warn(NativeCore.getString(775074697));
            return DiscoveryProxyMap.ProxyCode.UNKNOWN;
        }
        // Pattern.matches succeeds only if the whole token matches, not just part of it.
        if (!Pattern.matches(NativeCore.getString(166520151), deviceToken)) {
            logger.warn(NativeCore.getString(2139806033));
            return DiscoveryProxyMap.ProxyCode.UNKNOWN;
        }
        // Runs before the length-9 branch. Since this check needs exactly 7 characters, the two
        // branches can never both apply.
        if (doesTokenIndicateHsm(deviceToken)) {
            logger.info(NativeCore.getString(70623832));
            return DiscoveryProxyMap.ProxyCode.HS;
        }
        if (deviceToken.length() == 9) {
            /** The proxy code is taken from the last two characters of the activation code. */
            logger.info(NativeCore.getString(248754495));
            // For a 9-character token, start -2 becomes 7 and end stays 9. So "abcdefgXY" yields
            // "XY", which is uppercased and looked up as an enum name. A suffix that names no
            // constant throws IllegalArgumentException and maps to UNKNOWN.
            String extractedLastProxyCodeSuffix = safeSubstring(deviceToken, -2, deviceToken.length());
            try {
                return DiscoveryProxyMap.ProxyCode.valueOf(extractedLastProxyCodeSuffix.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                logger.info(NativeCore.getString(125385911));
                return DiscoveryProxyMap.ProxyCode.UNKNOWN;
            }
        }
        // The separator is treated as a regex. String.split drops trailing empty parts, so "abc-"
        // gives one part, while three or more parts fall through to CG.
        String[] splitCode = deviceToken.split(NativeCore.getString(1140799087));
        if (splitCode.length == 2) {
            String proxyCode = splitCode[1];
            logger.info(NativeCore.getString(2030558770), proxyCode);

            try {
                return DiscoveryProxyMap.ProxyCode.valueOf(proxyCode.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                logger.info(NativeCore.getString(125385911));
                return DiscoveryProxyMap.ProxyCode.UNKNOWN;
            }
        }
        // Reached by tokens of valid form that are not HS, not 9 characters long, and do not split
        // into exactly two parts.
        logger.info(NativeCore.getString(2019305901));
        return DiscoveryProxyMap.ProxyCode.CG;
    }

    /**
     * Negative indexes count back from the end, and end is capped at the length. If start ends up
     * after end, a table string is returned instead of throwing. Remaining negatives are clamped
     * to 0, so for a length of 3 a start of -5 becomes -2 and then 0.
     */
    private String safeSubstring(String str, int start, int end) {
        if (end < 0) {
            end = str.length() + end;
        }

        if (start < 0) {
            start = str.length() + start;
        }

        if (end > str.length()) {
            end = str.length();
        }

        if (start > end) {
            return NativeCore.getString(955577211);
        }

        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }

        return str.substring(start, end);
    }
}
