/*
 * Static helpers for the database upgrade: a fixed set of strings to look for in stored requests,
 * conversion of a JSON array of numbers into UTF-8 text, and reading a request body that was
 * stored in a file.
 */
package com.peltara.persistentqueue.internal.db;

import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

import app.strings.NativeCore;

/**
 * DbString helper class.
 */

public final class DbStringUtils {
    public static final HashSet<String> ignoredValues;
    public static final Logger logger = LoggerFactory.getLogger(DbStringUtils.class);

    static {
        // Built once when the class loads; RestClientDbOpenHelper.onUpgrade copies it before
        // removing entries from the copy.
        ignoredValues = new HashSet<>(Arrays.asList(NativeCore.get(725465049), NativeCore.get(1953667754)));
    }

    public static String decodeByteArray(JSONArray byteArray) throws JSONException {
        byte[] byteArrayToDecode = new byte[byteArray.length()];
        for (int j = 0; j < byteArray.length(); j++) {
            // Each element is unboxed as an Integer and only its low 8 bits are kept, so 300
            // becomes 44; a non-Integer element throws ClassCastException rather than
            // JSONException.
            byteArrayToDecode[j] = (byte) (((int) byteArray.get(j)) & 0xFF);
        }
        return new String(byteArrayToDecode, LookoutCharsets.UTF_8);
    }

    public static String readFileContents(String filePath) {
        String fileContents = null;
        try {
            File entryFromPq = new File(filePath);
            fileContents = FileUtils.readFullyAsString(entryFromPq);
        } catch (IOException e) {
            // On IOException the error is logged and null is returned.
            logger.error(NativeCore.get(1562535500) + filePath + NativeCore.get(702439504), e);
        }

        return fileContents;
    }
}
