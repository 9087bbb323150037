package com.peltara.androidcommons.util;

import android.media.MediaDrm;

import java.util.Arrays;
import java.util.UUID;

import app.strings.NativeCore;

/**
 * Util class to read device identifying information from Android Media Drm.
 *
 * see {@link android.media.MediaDrm} for API docs
 */
public final class DrmIdUtils {
    /**
     * List of drm scheme UUIDs
     *
     * see {@link android.media.MediaDrm#isCryptoSchemeSupported}
     */
    public static final UUID[] drmSchemeIds = new UUID[]{
            new UUID(-1301668207276963122L, -6645017420763422227L),
            new UUID(-7348484286925749626L, -6083546864340672619L),
            new UUID(-2129748144642739255L, 8654423357094679310L)};

    /**
     * reads each drm scheme and tries to call MediaDrm#getPropertyByteArray
     *
     * @return drm device id if found, otherwise a fallback value
     */
    public static String getDrmDeviceId() {
        // Schemes are tried in array order, and the first one that opens and returns the property
        // wins.
        for (int i = 0; i < drmSchemeIds.length; i++) {
            MediaDrm mediaDrm = null;
            try {
                mediaDrm = new MediaDrm(drmSchemeIds[i]);
                byte[] bytes = mediaDrm.getPropertyByteArray(NativeCore.getString(320949764));
                // Arrays.toString gives signed decimal bytes such as "[12, -3, 0]", or "null" for
                // a null array.
                return Arrays.toString(bytes);
            } catch (Exception e) {
                // try the next scheme
            } finally {
                if (mediaDrm != null) {
                    // close() exists from API 28 on; older releases only have release().
                    if (new AndroidVersionUtils().isPieAndAbove()) {
                        mediaDrm.close();
                    } else {
                        mediaDrm.release();
                    }
                }
            }
        }
        // When every scheme fails, a stored fallback string is returned, never null.
        return NativeCore.getString(1581500720);
    }
}
