package com.peltara.rootdetectioncore.internal.tcpdetection;

import android.content.Context;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.bluffdale.messages.security.InetSocket;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.rootdetectioncore.internal.RootDetectionRule;
import com.peltara.rootdetectioncore.internal.RootDetectionRules;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP Socket detection entrance point into rootdetectioncore.
 * <p/>
 * Detects TCP sockets owned by the media server & bluetooth server UIDs.
 */
public final class TcpDetectionScanner {
    // Logger instance
    private static final Logger LOG = LoggerFactory.getLogger(TcpDetectionScanner.class);
    //Executor that will handle async logic when TCP detection is enabled
    public final ExecutorService executor;
    public static final String className = TcpDetectionScanner.class.getName();
    // Bluetooth and mediaserver UIDs, in raw char arrays
    public static final char[] mediaServerUid = {'1','0','1','3'};
    /**
     * UIDs are matched as exact decimal strings against the uid field parsed from the proc files.
     */
    public static final char[] bluetoothUid = {'1','0','0','2'};
    // Engine that determines if we report the detections
    public final TcpDetectionReporter reporter;
    public final RootDetectionRules ruleSet;

    public TcpDetectionScanner(Context context, RootDetectionRules ruleSet) {
        // A single thread runs scan and flush tasks one at a time in the order they were
        // submitted, so a flush submitted after a scan clears only after that scan has reported.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(className));
        reporter = new TcpDetectionReporter(context);
        this.ruleSet = ruleSet;
    }

    /**
     * Initiate scanning for TCP sockets to check for rogue access.
     */
    public final void scan() {
        // Each scan gets a new task with an empty map, so sockets from earlier scans are never
        // carried over.
        executor.submit(new TcpSyreNixTask(reporter, ruleSet));
    }

    /**
     * Force a "reset", clearing out anything from previous detections
     */
    public final void flush() {
        executor.submit(new Runnable() {
            @Override
            public void run () {
                reporter.reportEmpty();
            }
        });
    }

    /**
     * Task that collects the TCP sockets owned by the watched UIDs and
     * reports them per assessment.
     */
    public static final class TcpSyreNixTask implements Runnable {
        public final TcpDetectionReporter reporter;
        public final RootDetectionRules ruleSet;
        public final TcpSocketFileParser socketReader;
        public final HashMap<Long, List<InetSocket>> socketsByAssessment;

        public TcpSyreNixTask(TcpDetectionReporter reporter,
                                 RootDetectionRules ruleSet) {
            socketReader = new TcpSocketFileParser(new LookoutFileInputFactory());
            socketsByAssessment = new HashMap<>();
            this.reporter = reporter;
            this.ruleSet = ruleSet;
        }

        /**
         * Collect the sockets from a particular UID
         */
        public final void collectSocketsForUid(RootDetectionRule detectionRule, String uid) {
            ArrayList<InetSocket> sockets;
            // Locking on the parser class serializes proc reads across all tasks that lock on it,
            // not just within this scanner.
            synchronized (TcpSocketFileParser.class) {
                sockets = new ArrayList<>();
                // Both files are read again for every enabled matching rule, so two rules for the
                // same UID each trigger a full read.
                sockets.addAll(socketReader.readSockets(new String(TcpSocketFileParser.tcpProcPath),
                        InetSocket.Type.AF_INET4));
                sockets.addAll(socketReader.readSockets(new String(TcpSocketFileParser.tcp6ProcPath),
                        InetSocket.Type.AF_INET6));
            }
            for (InetSocket s : sockets) {
                if (s.uid.equals(uid)) {
                    // Rules sharing an assessment id add to one list. A socket is added once per
                    // matching rule, so duplicates can appear.
                    List<InetSocket> aggregator = socketsByAssessment.get(detectionRule.getAssessmentId());
                    if (aggregator == null) {
                        aggregator = new ArrayList<>();
                    }
                    aggregator.add(s);
                    // The put is required because a newly created list is not yet in the map.
                    socketsByAssessment.put(detectionRule.getAssessmentId(), aggregator);
                }
            }
        }

        @Override
        public final void run() {
            // Rules must be loaded before iterating, or the loop may see no rules.
            ruleSet.ensureRulesLoaded();
            for (RootDetectionRule r : ruleSet.rules) {
                if (!r.getEnabled()) {
                    continue;
                }
                if (r.getDetectionType() == RootDetectionRule.DetectionType.TCP_SOCKET_BLUETOOTH_UID) {
                    collectSocketsForUid(r, new String(bluetoothUid));
                } else if (r.getDetectionType() == RootDetectionRule.DetectionType.TCP_SOCKET_MEDIASERVER_UID) {
                    collectSocketsForUid(r, new String(mediaServerUid));
                }
            }
            // This reports even when the map is empty. An empty map publishes a cleared status,
            // while flush passes null and publishes nothing.
            reporter.reportSockets(socketsByAssessment);
        }
    }
}
