/*
 * Scans the device's Unix domain sockets for SELinux contexts that contain MAGISK_MARKER and
 * reports the matches. runDetection and scheduleDetection each queue work on one background
 * thread. A DetectionTask looks up the Magisk socket-context rule and reads the socket table
 * through UdsSocketReader only if the rule exists and is enabled. It groups matching sockets under
 * the rule's assessment id and always hands the map to UdsDetectionReporter, so a disabled or
 * missing rule still produces an empty report.
 */
package com.peltara.rootdetectioncore.internal.udsdetection;

import android.content.Context;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.bluffdale.messages.security.UnixDomainSocket;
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
* <h3>UdsDetector.java</h3>
*
* Detector for root detection through analysis of Unix domain sockets.
* <br/> Collects the Unix sockets by reading "/proc/net/unix" and examines 
* their SELinux contexts.
*
*/
public final class UdsDetector {
    static final Logger LOG10 = LoggerFactory.getLogger(UdsDetector.class);
    public static final String TAG = UdsDetector.class.getName();
    public static final char[] MAGISK_MARKER = {
            'm', 
            'a', 
            'g', 
            'i', 
            's', 
            'k'
        };
    
    
    /**
     * A single worker thread, so queued detections and empty reports run one at a time in the
     * order they were submitted.
     */
    public final ExecutorService executor;
    public final UdsDetectionReporter reporter;
    public final RootDetectionRules ruleProvider;

    public UdsDetector(Context context, RootDetectionRules ruleProvider) {
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));
        this.reporter = new UdsDetectionReporter(context);
        this.ruleProvider = ruleProvider;
    }

    /**
    * Initiates detection routines asynchronously in the background.
    */
    public final void runDetection() {
        // Each call builds a new DetectionTask with its own reader and results map, so findings
        // from one run never carry over into the next.
        executor.submit(new DetectionTask(reporter, ruleProvider));
    }

    /**
    * Submits an empty report in the background.
    */
    public final void scheduleDetection() {
        executor.submit(reporter::reportEmpty);
    }

    /**
     * One detection pass, meant to run once: results is filled during run and is never cleared.
     */
    public static final class DetectionTask implements Runnable {
        public final UdsSocketReader socketReader;
        public final UdsDetectionReporter reporter;
        /**
         * Maps a rule's assessment id to the sockets that matched it; with the one rule checked
         * here it holds at most one key.
         */
        public final HashMap<Long, List<UnixDomainSocket>> results;
        public final RootDetectionRules ruleProvider;

        public DetectionTask(final UdsDetectionReporter reporter, final RootDetectionRules ruleProvider) {
            this.results = new HashMap<Long, List<UnixDomainSocket>>();
            this.socketReader = new UdsSocketReader();
            this.reporter = reporter;
            this.ruleProvider = ruleProvider;
        }

        @Override
        public final void run() {
            final RootDetectionRule rule = ruleProvider
                    .findRule(RootDetectionRule.DetectionType.UNIX_DOMAIN_SOCKET_SELINUX_CONTEXT_MAGISK);

            // A missing or disabled rule skips the scan but still reaches reportSockets with an
            // empty map.
            if (rule != null && rule.getEnabled()) {
                List<UnixDomainSocket> uxSockets;
                // The instance lock is on a reader this task alone owns; the class lock is what
                // keeps reads from different tasks from overlapping.
                synchronized (socketReader) {
                    synchronized (UdsSocketReader.class) {
                        uxSockets = socketReader.readUnixSockets(new String(UdsSocketReader.PROC_NET_UNIX));
                    }
                }
                String markerMagisk = new String(MAGISK_MARKER);
                for (UnixDomainSocket uxs : uxSockets) {
                   // Matching is a case-sensitive substring test, so a context such as
                   // "u:r:xmagiskx:s0" would match.
                   if((uxs.selinux_context != null) && uxs.selinux_context.contains(markerMagisk)) {
                       // Gets or creates the list for the rule's assessment id and stores it back.
                       // For example, two matching sockets both end up in one list under that id.
                       List<UnixDomainSocket> results =     
                               this.results.get(rule.getAssessmentId());
                       if (results == null) {
                           results = new ArrayList<UnixDomainSocket>();
                       }
                       results.add(uxs);
                       this.results.put(rule.getAssessmentId(), results);
                   }
                }
            }
            // report the findings, empty or not
            reporter.reportSockets(this.results);
        }
    }

}
