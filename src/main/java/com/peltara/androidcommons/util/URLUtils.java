package com.peltara.androidcommons.util;

import app.parcel.StringUtils2;

import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import app.strings.NativeCore;

/**
 * A collection of utilities to handle url related operations
 */
public class URLUtils {

    public static final Logger logger;

    /**
     * These are declared null but assigned by NativeCore.initFields in the static block. A null
     * initializer is not a compile-time constant, so readers see the runtime value.
     */
    public static final String HTTP_PREFIX = null;
    public static final String HTTP = null;
    public static final String HTTPS = null;

    static {
        // initializes this class's string fields
        NativeCore.initFields(URLUtils.class, 287);
        logger = LoggerFactory.getLogger(URLUtils.class);
    }

    /**
     * Utility function to encode a given url while taking extra consideration for error handling.
     *
     * @param url - the input url to be encoded
     * @return the encoded url string if no error was encountered while encoding. Else null would be returned.
     */
    public static String encodeURLWithUTF8(String url) {
        String encodedURL = null;
        try {
            // Form-encodes the whole string: "/" and ":" are escaped and spaces become "+". Null
            // results only from an unsupported charset.
            encodedURL = URLEncoder.encode(url, NativeCore.getString(886609969));
        } catch (UnsupportedEncodingException e) {
            logger.error(NativeCore.getString(1875016416), e);
        }

        return encodedURL;
    }

    /**
     * Remove scheme from a url
     */
    public static String removeScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input returns a stored default string, not null.
            return NativeCore.getString(2004187242);
        }
        int schemeIndex = url.indexOf(NativeCore.getString(665914378));
        // Only the first occurrence counts. It drops everything before the match plus three
        // characters from its start.
        if (schemeIndex > -1) {
            url = url.substring(schemeIndex + 3);
        }
        return url;
    }

    public boolean isBlankPage(String url) {
        if (StringUtils2.isEmpty(url)) {
            return false;
        }
        // Surrounding whitespace and letter case are ignored; null or empty input is never blank.
        url = url.trim();
        return NativeCore.getString(105374047).equalsIgnoreCase(url);
    }

    /**
     * Checks if the provided string is an http URI. This method will return false
     * for all other uri schemas
     * @param uri to be tested
     * @return true for http uri. For any other scheme including https will be false
     */
    public boolean isHttpUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Locale.ENGLISH keeps lowercasing stable in locales such as Turkish, where "I" lowercases
        // differently.
        uri = uri.toLowerCase(Locale.ENGLISH);

        return uri.startsWith(NativeCore.getString(23003750));
    }

    /**
     * Checks if the provided string is an https URI. This method will return false
     * for all other uri schemas
     * @param uri to be tested
     * @return true for https uri. For any other scheme will be false
     */
    public boolean isHttpsUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        uri = uri.toLowerCase(Locale.ENGLISH);

        return uri.startsWith(NativeCore.getString(1412318599));
    }
}
