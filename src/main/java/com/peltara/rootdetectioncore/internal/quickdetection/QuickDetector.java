/*
 * Runs a one-pass scan for known artifacts identified only by hash. ScanTask first hashes each
 * collected config as its path hash plus its content hash and looks the result up in
 * HashRegistry.configHashes, stopping at the first hit. Only when nothing matches does it crawl
 * the firmware roots breadth-first through HashedPathVisitor. Finally, while holding the lock on
 * the shared QuickScanState, it builds a LOCAL_SCAN status that is secure only when no hash
 * matched, and publishes that status through the state's ListenerRegistry.
 */
package com.peltara.rootdetectioncore.internal.quickdetection;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.fsm.crawl.Crawler;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.newsroom.telemetry.NewsroomFilepathSettings;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigScannerFactory;
import com.peltara.newsroom.telemetry.reporter.filesystem.FirmwareCrawler;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.rootdetectioncore.internal.HashRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.strings.NativeCore;

/**
 * Implements scanning logic
 * for hashed jailbreak
 * artifact. Reports results and
 * notifies registered listeners
 * using {@link RootDetectionStatus}
 * object published through
 * {@link com.peltara.rootdetectioncore.internal.ListenerRegistry}.
 */
public final class QuickDetector {

    public static final Logger LOG = LoggerFactory.getLogger(QuickDetector.class);
    /**
     * A fixed pool of two worker threads made by NamedThreadFactory.
     */
    public final ExecutorService executor;
    /**
     * Shared with each ScanTask that is built with it; tasks lock this object while they publish.
     */
    public final QuickScanState state;

    public QuickDetector() {
        this.executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("b"));
        this.state = new QuickScanState();
    }

    // ------ Nested types -------

    public static final class ScanTask implements Runnable {

        public final QuickScanState state;
        public final ConfigScannerFactory configFactory;
        public final NewsroomFilepathSettings filepathSettings;
        public final HashRegistry hashRegistry;

        /**
         * Each task builds its own config factory and path settings, but the lookups in run use
         * the static maps on HashRegistry.
         */
        public ScanTask(QuickScanState state) {
            this.hashRegistry = new HashRegistry();
            this.configFactory = new ConfigScannerFactory();
            this.filepathSettings = new NewsroomFilepathSettings();
            this.state = state;
        }

        @Override
        public void run() {
            // This list is the scan result: it holds hashes, never readable paths, and an empty
            // list at the end means the device passed.
            ArrayList<String> matchedPaths = new ArrayList<>();

            Map<String, String> configs =  this.configFactory.collectConfigs();
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                // Hash the config path along with hash of config
                String pathAndHash = HashUtils.SHA256OfString(entry.getKey())
                        + NativeCore.decode(1005083511)
                        + HashUtils.SHA256OfString(entry.getValue());
                HashMap configHashes = HashRegistry.configHashes;
                // As in the visitor, only a present key with a non-null value counts as a match.
                if ((configHashes.containsKey(pathAndHash) ? (Long) configHashes.get(pathAndHash) : null) != null) {
                    matchedPaths.add(pathAndHash);
                    // return results early without checking firmware files
                    break;
                }
            }

            // The firmware crawl, the slow part, runs only when no config matched.
            if (matchedPaths.isEmpty()) {
                // Firmware paths will be hashed and checked against registry
                Crawler crawler = new FirmwareCrawler(
                        new HashedPathVisitor(this,  matchedPaths)
                );
                for (String rootPath : this.filepathSettings.getFirmwarePaths()) {
                    File rootDir = new File(rootPath);

                    try {
                        // An IOException on one root is logged, and crawling continues with the
                        // next root.
                        crawler.crawlBreadth(rootDir); // walk the fs for matching paths
                    } catch (IOException e) {
                        LOG.error(NativeCore.decode(1407065303), e);
                    }

                    // Each root is crawled completely, so one root can add several hashes; once
                    // any hash is found, the remaining roots are skipped.
                    if (!matchedPaths.isEmpty()) break;
                }
            }

            // Store results of scan as RootDetectionStatus
            // Notify listeners of new status
            synchronized (this.state) {
                // Both secure flags follow from the same emptiness test, and the classification is
                // JAILBREAK whether or not anything matched.
                RootDetectionStatus status = RootDetectionStatus.builder()
                        .category(RootDetectionStatus.Category.LOCAL_SCAN)
                        .results(matchedPaths)
                        .secure(matchedPaths.isEmpty())
                        .aggregateSecure(matchedPaths.isEmpty())
                        .firmwareClassification(Collections.singletonList(AnomalousFirmwareClassification.JAILBREAK))
                        .build();

                // A new dispatcher is created for each publish, and holding the state lock here
                // keeps publishes from concurrent tasks on the same state from interleaving.
                this.state.store.createDispatcher()
                        .onPublish(status);
            }
        }
    }

}
