/*
 * Builds and caches the list of directory paths used for filesystem telemetry. On the first call,
 * getFirmwarePaths asks the policy manager for manifest file paths and, when that gives null or an
 * empty list, falls back to the built-in defaultPaths table. Either branch leaves the list
 * non-empty, so it is filled once per instance and later calls only return a read-only view of it.
 */
package com.peltara.newsroom.telemetry;

import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Newsroom specific settings.
 * Primary usage is to get a list of filesystem directories via
 * getFirmwarePaths
 */
public class NewsroomFilepathSettings {
    public static final Logger logger = LoggerFactory.getLogger(NewsroomFilepathSettings.class);
    /**
     * Ten minutes converted to milliseconds, which is 600000.
     */
    public static final long DEFAULT_SERVICE_TIMEOUT_IN_MS = TimeUnit.MILLISECONDS.convert(10L, TimeUnit.MINUTES);
    /**
     * Its first character is the leading character of every entry in defaultPaths.
     */
    public static final String DEFAULT_ROOT = "/";
    public static final boolean SUPPORT_COMPRESSION = true;

    /**
     * Lazily filled cache of paths; while it is empty, getFirmwarePaths treats it as not yet
     * loaded.
     */
    public final ArrayList<String> firmwarePaths;
    /**
     * Looked up once through the component registry when the instance is built, then reused by
     * every getFirmwarePaths call.
     */
    public final PolicyManager policyManager;

    /**
     * Default paths, used if the manifest provides none
     */
    public static final char[][] defaultPaths = new char[][]{
        new char[]{DEFAULT_ROOT.charAt(0), 's', 'y', 's', 't', 'e', 'm'},
        new char[]{DEFAULT_ROOT.charAt(0), 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 't', 'm', 'p'},
        new char[]{DEFAULT_ROOT.charAt(0), 's', 'b', 'i', 'n'},
        new char[]{DEFAULT_ROOT.charAt(0), 's', 'b', 'i', 'n', '/', '.', 'c', 'o', 'r', 'e', '/', 'i', 'm', 'g'},
        new char[]{DEFAULT_ROOT.charAt(0), 's', 'b', 'i', 'n', '/', '.', 'c', 'o', 'r', 'e', '/', 'i', 'm', 'g', '/', '.', 'c', 'o', 'r', 'e'},
        new char[]{DEFAULT_ROOT.charAt(0), 's', 'b', 'i', 'n', '/', 'm', 'a', 'g', 'i', 's', 'k'},
        new char[]{DEFAULT_ROOT.charAt(0), 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'm', 'a', 'g', 'i', 's', 'k'},
        new char[]{DEFAULT_ROOT.charAt(0), 's', 'u'},
        new char[]{DEFAULT_ROOT.charAt(0), 'r', 'o', 'o', 't'},
        new char[]{DEFAULT_ROOT.charAt(0), 'v', 'e', 'n', 'd', 'o', 'r'},
        new char[]{DEFAULT_ROOT.charAt(0), 'm', 'a', 'g', 'i', 's', 'k'},
        new char[]{DEFAULT_ROOT.charAt(0), 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 'x', 'b', 'i', 'n'},
        new char[]{DEFAULT_ROOT.charAt(0), 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 'b', 'i', 'n'},
        new char[]{DEFAULT_ROOT.charAt(0), 'd', 'a', 't', 'a', '/', 'x', 'p', 'o', 's', 'e', 'd'},
        new char[]{DEFAULT_ROOT.charAt(0), 't', 'e', 'g', 'r', 'a', 'k', '/', 'b', 'i', 'n'},
        new char[]{DEFAULT_ROOT.charAt(0), 'b', 'i', 'n'},
        new char[]{DEFAULT_ROOT.charAt(0), 'd', 'a', 't', 'a', '/', 'b', 'i', 'n'},
        new char[]{DEFAULT_ROOT.charAt(0), 'd', 'a', 't', 'a', '/', 'l', 'p'},
        new char[]{DEFAULT_ROOT.charAt(0), 'm', 'a', '/', 's', 'u'},
        new char[]{DEFAULT_ROOT.charAt(0), 'd', 'e', 'v', '/', '.', 'f', 'l', 'a', 's', 'h', 'f', 'i', 'r', 'e'}
    };

    public NewsroomFilepathSettings() {
        policyManager = Components.from(PolicyManagerComponent.class).policyManager();
        firmwarePaths = new ArrayList<>();
    }

    /**
     * Returns an unmodifiable list of firmware directories from the manifest, or the default paths
     * if the manifest provides none
     *
     * @return firmware directory paths
     */
    public List<String> getFirmwarePaths() {
        //Only hit PM to get the filepaths if the list hasn't been populated yet
        if (firmwarePaths.isEmpty()) {
            // if the policy manager has no data, use the well known, statically baked filepaths
            List<File> retrievedPaths = policyManager.getManifestFilePaths();
            // A null result and an empty result are treated alike and both select the default
            // table.
            if (retrievedPaths == null || retrievedPaths.isEmpty()) {
                logger.info(NativeCore.d(185350206));
                // Each char array becomes one String, added in table order, so the defaults keep a
                // fixed order.
                for (char[] defaultPath : defaultPaths) {
                    firmwarePaths.add(new String(defaultPath));
                }
            } else {
                //Expected case
                logger.info(NativeCore.d(471493149));
                // Manifest paths are added in the order the policy manager returns them, using
                // each File's path as it was constructed.
                for (File retrievedPath : retrievedPaths) {
                    firmwarePaths.add(retrievedPath.getPath());
                }
            }
        }

        // The view blocks callers from changing the list, but it is backed by the same cache
        // rather than a snapshot.
        return Collections.unmodifiableList(firmwarePaths);
    }
}
