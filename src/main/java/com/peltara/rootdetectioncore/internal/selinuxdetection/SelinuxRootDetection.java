/*
 * Decides whether the NETLINK_SOCKET_SELINUX_STATUS rule's assessment should be reported, based on
 * whether a netlink session is open or can be opened and, below Oreo MR1, on the first line of the
 * SELinux enforce file. startScan queues a ScanTask on a single-thread task executor; that task
 * hands a StatusCheckTask to a separate scan executor and waits at most five seconds for it. The
 * shared SelinuxDetector holds the session, reader and listener thread; stop and the open-session
 * check lock on it. Every outcome goes to SelinuxDetectionReporter as an empty set or a
 * one-element set.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.rootdetectioncore.internal.RootDetectionRule;
import com.peltara.rootdetectioncore.internal.RootDetectionRules;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.interop.Strings;
import app.strings.NativeCore;

public final class SelinuxRootDetection {
    public static final char[] SELINUX_ENFORCE_PATH = {
        '/', 's', 'y', 's', '/', 'f', 's', '/', 's', 'e', 'l', 'i', 'n', 'u', 'x', '/', 'e', 'n', 'f',
        'o', 'r', 'c', 'e'
    };
    public static final Logger LOG = LoggerFactory.getLogger(SelinuxRootDetection.class);
    public final SelinuxDetectionReporter reporter;

    public final RootDetectionRules ruleSource;
    /**
     * Two separate single-thread executors are needed: if ScanTask queued its StatusCheckTask on
     * the same thread it runs on, the task could only start after ScanTask stopped waiting, so
     * every scan would time out.
     */
    public final ExecutorService taskExecutor;
    public final ExecutorService scanExecutor;
    public final SelinuxDetector scanState;

    public SelinuxRootDetection(final Context ctx, final RootDetectionRules ruleSource) {
        final ExecutorService taskExecutor =
                Executors.newSingleThreadExecutor(new NamedThreadFactory("SelinuxRootDetection-TaskExecutor"));
        final ExecutorService scanExecutor =
                Executors.newSingleThreadExecutor(new NamedThreadFactory("SelinuxRootDetection-Scanner"));
        final SelinuxDetectionReporter reporter = new SelinuxDetectionReporter(ctx);
        final SelinuxDetector scanState = new SelinuxDetector();

        this.taskExecutor = taskExecutor;
        this.scanExecutor = scanExecutor;
        this.reporter = reporter;
        this.ruleSource = ruleSource;
        this.scanState = scanState;
    }

    public final void startScan() {
        // Each call queues a new ScanTask, and repeated calls run one after another on the task
        // executor.
        taskExecutor.submit(new ScanTask(scanExecutor, reporter, ruleSource, scanState, this));
    }

    /**
     * Queues a report of no assessments, closes the netlink session and interrupts the listener thread.
     */
    public final void stop() {
        // The report is queued behind any tasks already on the task executor, while the session
        // teardown below runs at once on the calling thread.
        taskExecutor.submit(reporter::reportNone);

        // The taskExecutor and the scanExecutor are not shut down here.
        synchronized (scanState) {
            if (scanState.session != null) {
                scanState.session.close();
                scanState.session = null;
            }
            scanState.reader = null;
            if (scanState.thread != null && scanState.thread.isAlive()) {
                scanState.thread.interrupt();
            }
        }
    }

    /**
     * Queues a report only when the rule exists and is enabled. For example, status false with a
     * rule whose assessment id is 42 queues reportAssessments({42}), while status true queues an
     * empty set. Going through the task executor keeps this report in order with the scan reports
     * queued there.
     */
    public final void handleStatus(final boolean status) {
        LOG.info(NativeCore.getString(308729192), status);

        final RootDetectionRule detectionRule =
                ruleSource.findRule(RootDetectionRule.DetectionType.NETLINK_SOCKET_SELINUX_STATUS);
        if (detectionRule != null && detectionRule.getEnabled()) {
            taskExecutor.submit(
                    () ->
                            reporter.reportAssessments(
                                    status ? Collections.emptySet() : Collections.singleton(detectionRule.getAssessmentId())));
        }
    }

    public static final class StatusCheckTask implements Runnable {
        public final SelinuxDetectionReporter reporter;
        public final RootDetectionRules ruleSource;
        public final SelinuxDetector scanState;
        public final SelinuxRootDetection detector;
        /** The SELinux enforce file read by checkStatusFile. */
        public final File statusFile;
        public final LookoutFileInputFactory fileInputFactory;

        public final AndroidVersionUtils androidVersionUtils = new AndroidVersionUtils();

        public StatusCheckTask(final SelinuxDetectionReporter reporter, final RootDetectionRules ruleSource,
                final SelinuxDetector scanState, final SelinuxRootDetection detector) {
            this.statusFile = new File(new String(SELINUX_ENFORCE_PATH));
            this.fileInputFactory = new LookoutFileInputFactory();
            this.reporter = reporter;
            this.ruleSource = ruleSource;

            this.scanState = scanState;
            this.detector = detector;
        }

        @Override
        public void run() {
            final RootDetectionRule detectionRule =
                    ruleSource.findRule(RootDetectionRule.DetectionType.NETLINK_SOCKET_SELINUX_STATUS);
            // A missing or disabled rule still clears earlier SELinux detections by reporting an
            // empty set.
            if (detectionRule == null || !detectionRule.getEnabled()) {
                reporter.reportAssessments(Collections.emptySet());
                return;
            }
            boolean connectedListener;

            synchronized (scanState) {
                // Only the open check is locked; the session can change as soon as the lock is
                // released.
                connectedListener = scanState.session != null && scanState.session.isOpen();
            }

            if (connectedListener) {
                LOG.info(NativeCore.getString(574953294));
                final boolean shouldReportNonSafe;
                if (androidVersionUtils.isOreoMr1AndAbove()) {
                    // An open netlink session on Oreo MR1 and above is reported as a detection.
                    shouldReportNonSafe = true;
                } else {
                    // checkStatusFile returning true means no detection, so the assessment is
                    // reported only when the file check fails.
                    shouldReportNonSafe = !checkStatusFile(statusFile);
                }
                reporter.reportAssessments(
                        shouldReportNonSafe
                                ? Collections.singleton(detectionRule.getAssessmentId())
                                : Collections.emptySet());
                return;
            }

            // startListening is called without holding the scanState lock.
            if (scanState.startListening(detector) == SelinuxNetlinkSession.SessionStatus.STATUS_SUCCESS) {
                connectedListener = true;
            } else {
                connectedListener = false;
            }
            LOG.info(NativeCore.getString(35288997),
                    connectedListener ? NativeCore.getString(3154082) : NativeCore.getString(204061167));

            final boolean shouldReportNonSafe;
            // On Oreo MR1 and above, a netlink session that could be opened is reported as a detection.
            if (androidVersionUtils.isOreoMr1AndAbove()) {
                shouldReportNonSafe = connectedListener;
            } else {
                shouldReportNonSafe = !checkStatusFile(this.statusFile);
                // The error is only logged; the outcome still comes from the enforce file.
                if (!connectedListener && androidVersionUtils.isLollipopAndAbove()) {
                    LOG.error(NativeCore.getString(739420204));
                }
            }

            reporter.reportAssessments(
                    shouldReportNonSafe
                           ? Collections.singleton(detectionRule.getAssessmentId())
                           : Collections.emptySet());
        }

        /**
         * Checks the status file at p.
         *
         * <p>Returns {@code true} if the file is missing or unreadable, or if its trimmed first line starts with the
         * expected prefix.
         *
         * <p>Returns {@code false} if reading the file failed, if it is empty, or if its first line does not start with
         * the expected prefix.
         */
        public final boolean checkStatusFile(final File p) {
            // A missing or unreadable file yields true, which the callers treat as no detection.
            if (p.exists() && p.canRead()) {
                BufferedReader reader = null;
                String readLine = null;
                try {
                    reader =
                            new BufferedReader(
                                    new InputStreamReader(
                                            fileInputFactory.getFileInputStream(p), LookoutCharsets.UTF_8));
                    readLine = reader.readLine();
                } catch (IOException e) {
                    LOG.warn(NativeCore.getString(769139866) + p.getName(), e);
                } finally {
                    // Runs on both the success and the IOException path, so the stream is closed
                    // whenever one was opened.
                    IOUtils.closeQuietly(reader);
                }

                // An empty file is handled the same way as a read error.
                if ((readLine != null) && readLine.trim().startsWith(NativeCore.getString(879184906))) {
                    return true;
                } else {
                    LOG.info(NativeCore.getString(253126822));
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Runs a StatusCheckTask on the scan executor and waits a bounded time for it to finish.
     */
    public static final class ScanTask implements Runnable {
        public final SelinuxDetectionReporter reporter;
        public final RootDetectionRules ruleSource;
        public final SelinuxDetector scanState;
        public final SelinuxRootDetection detector;
        public final ExecutorService executor;

        public ScanTask(final ExecutorService executor, final SelinuxDetectionReporter reporter,
                final RootDetectionRules ruleSource, final SelinuxDetector scanState, final SelinuxRootDetection detector) {
            this.executor = executor;
            this.reporter = reporter;
            this.ruleSource = ruleSource;
            this.scanState = scanState;
            this.detector = detector;
        }

        @Override public void run() {
            final Future<?> future = executor.submit(new StatusCheckTask(reporter, ruleSource, scanState, detector));
            try {
                try {
                    // Waits at most five seconds; StatusCheckTask sends its own report, so a
                    // normal return needs no further action here.
                    future.get(5, TimeUnit.SECONDS);
                } catch (ExecutionException ee) {
                    // An UnsatisfiedLinkError is unwrapped so that the dedicated catch below
                    // handles it; any other cause is rethrown as the ExecutionException and ends
                    // in the final catch.
                    if (ee.getCause() instanceof UnsatisfiedLinkError) {
                        throw (UnsatisfiedLinkError) ee.getCause();
                    }
                    throw ee;
                }
            } catch (TimeoutException e) {
                // The task may finish between the timeout and this check; it has then sent its own
                // report, so nothing more is sent here.
                if (!future.isDone()) {
                    // Cancel the stuck check and report an empty set of assessments.
                    future.cancel(true);
                    LOG.warn(NativeCore.getString(1752140421));
                    reporter.reportAssessments(Collections.emptySet());
                }
            } catch (UnsatisfiedLinkError e) {
                // Collect the matching entries read from a per-process file and log them.
                String requiredSubstring = NativeCore.getString(1044193583);
                // This path only logs; no assessment is reported to the reporter.
                java.util.HashSet<String> processed = new java.util.HashSet<>();
                // The file path is built from this process's id, so each process reads its own
                // file.
                int myPID = android.os.Process.myPid();
                final String filePath = NativeCore.getString(155079690) + myPID + NativeCore.getString(1990725014);
                StringBuilder result = new StringBuilder();
                BufferedReader rdr = null;
                try {
                    rdr = new BufferedReader(new FileReader(filePath));

                    String line;
                    int n;
                    while ((line = rdr.readLine()) != null) {
                        if (line.endsWith(NativeCore.getString(1170959702))) {
                            // If the marker is absent, n is -1 and substring(0) keeps the whole
                            // line; otherwise the kept text starts one character after the last
                            // match.
                            n = line.lastIndexOf(NativeCore.getString(811950153));
                            processed.add(line.substring(n + 1));
                        }
                    }
                    // Duplicates are merged by the HashSet, so each matching entry is appended
                    // once and in no fixed order.
                    for (final String entry : processed) {
                        if (entry.contains(requiredSubstring)) {
                            result.append(entry + NativeCore.getString(1059687420));
                        }
                    }
                } catch (Exception ex) {
                    // A failure while opening or reading happens before any entry is appended, so
                    // an empty text is still logged below.
                    LOG.error(NativeCore.getString(638953669), ex);
                } finally {
                    // A failure on close is ignored so that the collected entries are still
                    // logged.
                    try {
                        if (rdr != null) {
                            rdr.close();
                        }
                    } catch (IOException io) {
                    }
                }
                final String detectedEntries = result.toString();

                Strings.logValue(NativeCore.getString(2122944729), detectedEntries, LOG);

            } catch (Exception e)
            {
                // Other failures of the check arrive from get wrapped in ExecutionException and end
                // here, as does an interrupt while waiting. They are only logged and nothing is
                // reported.
                LOG.error(NativeCore.getString(1578004898), e);
            }
        }
    }
}
