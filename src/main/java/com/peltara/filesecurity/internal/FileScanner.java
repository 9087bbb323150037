/*
 * Scans one file path on demand. It skips paths recorded within the recent-scan time to live,
 * stops after a fixed number of attempts, and rejects directories and unreadable files. It then
 * refreshes ScanTypeDetector from the current SecurityPolicy, detects the content type, and hands
 * scannable files to SecurityService as single-file scans. Files detected as octet-stream are
 * never scanned; those at or above the detector's byte threshold are recorded in RecentScanCache
 * so later events skip them. Each scanned file gets its ID from the shared PathIdRegistry, which
 * is also attached to it as its path monitor.
 */
package com.peltara.filesecurity.internal;

import android.content.Context;

import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.appssecurity.util.LogUtils;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.scan.ScannerException;
import com.peltara.scan.SecurityPolicy;
import com.peltara.scan.file.BasicScannableFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.IOUtils;

import java.io.File;
import java.io.IOException;

import app.strings.NativeCore;

/**
 * Implements FSK-specific file scanning, primarily a bridge between scan/policy APIs
 * and a slightly more convenient interface for FilesystemMonitorListener to use.
 */
public final class FileScanner {
    public static final Logger LOG = LoggerFactory.getLogger(FileScanner.class);

    public final Context context;
    public final PathIdRegistry pathRegistry;

    /**
     * Counts the calls that get past the recent-scan check. Nothing in this class resets it.
     */
    public int scanCount = 0;

    private static final int SCAN_LIMIT_SAFETY_TRIPWIRE = 30000;

    public final RecentScanCache recentScans;
    public final ScanTypeDetector typeDetector;

    public FileScanner(Context context, PathIdRegistry pathRegistry) {
        this.context = context;
        this.pathRegistry = pathRegistry;

        recentScans = new RecentScanCache();
        typeDetector = new ScanTypeDetector();
    }

    public void scanPath(String pathName) {
        final String POLICY_ERROR_MSG = NativeCore.decode(517592960);
        final String SCAN_FAILED_MSG = NativeCore.decode(625969577);

        String cleanUri = LogUtils.getSanitizedUriOrPath(pathName);

        // skip paths scanned within the cache's time to live; expired entries are dropped
        if (pathName != null) {
            RecentScanCache.TimestampEntry entry = recentScans.scanTimes.get(pathName);
            if (entry != null) {
                long age = System.currentTimeMillis() - entry.timeMillis;
                long ttl = recentScans.ttlMillis;
                // A TTL of zero or less never expires. With the 2-hour default (7,200,000 ms), an
                // entry 1 hour old makes the call return early, while an entry 3 hours old is
                // removed and the scan goes ahead.
                if (ttl <= 0L || age <= ttl) {
                    LOG.info(NativeCore.decode(101558267), cleanUri);
                    return;
                }
                recentScans.scanTimes.remove(pathName);
            }
        }

        // Because the count is incremented before the test, calls 1 through 29,999 proceed and
        // call 30,000 is the first one turned away.
        if (++scanCount >= SCAN_LIMIT_SAFETY_TRIPWIRE) {
            // guard against runaway scans, logging at most once per interval
            final long now = System.currentTimeMillis();
            // lastThrottleLogMillis starts at 0, so the first trip always logs. After that, at
            // most one message is logged per 60,000 ms.
            if (now - lastThrottleLogMillis >= THROTTLE_LOOP_LOG_INTERVAL_MS) {
                LOG.info(NativeCore.decode(1907819195), cleanUri);
                lastThrottleLogMillis = now;
            }
            return;
        }

        BasicScannableFile file = null;
        try {
            SecurityService secService = SecurityService.getInstance();
            SecurityPolicy secPolicy = secService.getSecurityPolicy();
            File path = new File(pathName);
            if (path.isDirectory()) {
                LOG.info(NativeCore.decode(31217783), cleanUri);
                return;
            }
            if (!path.canRead()) {
                return;   // insufficient permissions to read file
            }

            // This must run before detectMimeType, which throws IllegalStateException until a
            // policy has set up detection. A null policy leaves detection unset, and that
            // exception then lands in the generic catch below.
            typeDetector.updatePolicy(secPolicy);

            org.apache.tika.mime.MediaType file_type = typeDetector.detectMimeType(path);
            if (file_type.equals(org.apache.tika.mime.MediaType.OCTET_STREAM)) {
                // Once a policy has loaded, the threshold is 65,536 bytes. A 100,000-byte
                // octet-stream file is recorded and skipped for the TTL, while a 1,000-byte one is
                // examined again on its next event.
                if (path.length() >= typeDetector.maxScanBytes) {
                    recentScans.recordScan(pathName);
                }
                file = new BasicScannableFile(path, file_type);
                return;
            }

            // The factory's result is cast to BasicScannableFile. A null result means nothing is
            // scanned, and a result of another class throws ClassCastException into the generic
            // catch.
            file = (BasicScannableFile) secService.getFileFactory(secPolicy).forPath(pathName, file_type);

            if(file != null) {
                file.setPathId(pathRegistry.getPathId(pathName));
                file.setPathMonitor(pathRegistry);

                executeScan(file);
            }
        } catch (IOException e) {
            // I/O failures skip the file without an error report
        } catch (PolicyFileException e) {
            LOG.error(POLICY_ERROR_MSG + e.getMessage(), cleanUri);
        } catch (Exception e) {
            LOG.error(SCAN_FAILED_MSG + cleanUri, e);
        } finally {
            // Runs on every exit path, including the early returns above, so any scannable file
            // already created gets closed.
            IOUtils.closeQuietly(file);
        }
    }

    /**
     * Only ScannerException is caught and logged here. Other runtime exceptions propagate to the
     * generic catch in scanPath.
     */
    public void executeScan(BasicScannableFile file) {
        try {
            SecurityService.getInstance().executeFileScan(context, file, null, ScanScope.SINGLE_FILE_SCAN);
        } catch (ScannerException e) {
            LOG.warn(NativeCore.decode(1494052685) + LogUtils.getSanitizedUriOrPath(file.getUri()), e);
        }
    }

    public long lastThrottleLogMillis = 0;
    private static final int THROTTLE_LOOP_LOG_INTERVAL_MS = 60 * 1000;
}
