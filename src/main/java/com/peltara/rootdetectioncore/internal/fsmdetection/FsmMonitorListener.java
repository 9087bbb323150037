/*
 * Watches a set of filesystem paths for signs of tampering and, on some events, schedules a
 * delayed one-shot root detection task. A static block fills mediaServerRules once per class load
 * with SELinux state files, a list of system binaries, and three more paths, each with its own
 * mask and recursion level. refreshMediaServerWatch scans /proc for a process whose comm starts
 * with mediaserver and stores its pid. When one is found, it registers /proc and that process's
 * net folder with the scan manager, with this listener as the callback. Access and close events
 * call scheduleOneShotCheck, which schedules only while taskEnabled is true and no equal task is
 * pending.
 */
package com.peltara.rootdetectioncore.internal.fsmdetection;

import android.content.Context;

import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.commonplatform.Components;
import com.peltara.filesecurity.FilesystemScanManager;
import com.peltara.filesecurity.FilesystemScanManagerFactory;
import com.peltara.fsm.FilesystemMonitorResponseListener;
import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.policymanager.FileNotifyRecursionLevel;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.internal.FileNotifyItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.strings.NativeCore;
import text.StringConcat;

public final class FsmMonitorListener implements FilesystemMonitorResponseListener {
    public static final Logger LOG = LoggerFactory.getLogger(FsmMonitorListener.class);

    /**
     * Static, so all instances share it; it is filled once by the static initializer below.
     */
    public static final ArrayList<FileNotifyItem> mediaServerRules = new ArrayList<>();

    /**
     * Paths are kept as char arrays and converted to Strings only when rules are built; each one
     * becomes a file-level rule in mediaServerRules with the same mask.
     */
    public static final char[][] SUSPICIOUS_BINARY_PATHS = {
            { '/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 's', 'h' },
            { '/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 't', 'o', 'y', 'b', 'o', 'x' },
            { '/', 's', 'y', 's', 't', 'e', 'm', '/', 'e', 't', 'c', '/', 'm', 'k', 's', 'h', 'r', 'c' },
            { '/', 's', 'y', 's', 't', 'e', 'm', '/', 'x', 'b', 'i', 'n', '/', 'n', 'c' },
            { '/', 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 't', 'm', 'p', '/', 'i', 'o', 'v', 'y', 'r', 'o', 'o', 't' },
            { '/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'a', 'd', 'b' },
            { '/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'm', 'e', 'd', 'i', 'a', 's', 'e', 'r', 'v', 'e', 'r' },
            { '/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'm', 'o', 'u', 'n', 't' },
    };

    /**
     * Held in an array so the loop in refreshMediaServerWatch can register more than one path;
     * each is watched without recursion once a pid is found.
     */
    public static final char[][] PROC_PATHS = { { '/', 'p', 'r', 'o', 'c' } };

    /**
     * These three paths get their own rules at the end of the static block, all with the same
     * mask.
     */
    public static final char[] PROC_SYS_PATH = {'/', 'p', 'r', 'o', 'c', '/', 's', 'y', 's'};
    public static final char[] HWBINDER_PATH = {'/', 'd', 'e', 'v', '/', 'h', 'w', 'b', 'i', 'n', 'd', 'e', 'r'};
    public static final char[] BINDER_PATH = {'/', 'd', 'e', 'v', '/', 'b', 'i', 'n', 'd', 'e', 'r'};

    static {
        // Two SELinux state files; each becomes a file-level rule, and both share one mask.
        char[][] selinuxPaths = {
                { '/', 's', 'y', 's', '/', 'f', 's', '/', 's', 'e', 'l', 'i', 'n', 'u', 'x', '/', 'e', 'n', 'f', 'o', 'r', 'c', 'e' },
                { '/', 's', 'y', 's', '/', 'f', 's', '/', 's', 'e', 'l', 'i', 'n', 'u', 'x', '/', 's', 't', 'a', 't', 'u', 's' }
        };
        // Watch the SELinux state files
        for (char[] selinux : selinuxPaths) {
            String selinuxPath = new String(selinux);
            FileNotifyItem rule = new FileNotifyItem(selinuxPath, 462, FileNotifyRecursionLevel.NOTIFY_ON_FILE);
            mediaServerRules.add(rule);
        }
        // Watch the listed system binaries
        for (char[] binaryPath : SUSPICIOUS_BINARY_PATHS) {
            String path = new String(binaryPath);
            FileNotifyItem rule = new FileNotifyItem(path, 479, FileNotifyRecursionLevel.NOTIFY_ON_FILE);
            mediaServerRules.add(rule);
        }
        // The first of these three rules uses NO_RECURSION, while the two binder device rules use
        // NOTIFY_ON_FILE.
        mediaServerRules.add(new FileNotifyItem(new String(PROC_SYS_PATH), 8, FileNotifyRecursionLevel.NO_RECURSION));
        mediaServerRules.add(new FileNotifyItem(new String(HWBINDER_PATH), 8, FileNotifyRecursionLevel.NOTIFY_ON_FILE));
        mediaServerRules.add(new FileNotifyItem(new String(BINDER_PATH), 8, FileNotifyRecursionLevel.NOTIFY_ON_FILE));
    }

    public final FilesystemScanManager scanManager;
    public final RootDetectionFsmTaskExecutor taskExecutor;
    public final FsmConstants constants;
    /**
     * Gate for scheduleOneShotCheck; it starts false, so nothing is scheduled until it is set to
     * true.
     */
    public final AtomicBoolean taskEnabled;
    public final PolicyManager policyManager;

    /**
     * Pid of the mediaserver process as a decimal string, or NO_PID when none is known; written by
     * refreshMediaServerWatch and read by onDirectoryOpened.
     */
    public String mediaServerPid;

    /**
     * Builds its collaborators from the context and the component registry instead of receiving
     * them. It starts with scheduling disabled and no known pid, and adds no watches here.
     */
    public FsmMonitorListener(Context context) {
        FilesystemScanManager filesystemScanManager = new FilesystemScanManagerFactory(context).create();
        PolicyManager policyManager = Components.from(PolicyManagerComponent.class).policyManager();
        RootDetectionFsmTaskExecutor detectionTaskExecutor = new RootDetectionFsmTaskExecutorFactory().createExecutor(context);
        FsmConstants fsmConstants = new FsmConstants();

        this.taskEnabled = new AtomicBoolean(false);
        this.scanManager = filesystemScanManager;
        this.taskExecutor = detectionTaskExecutor;
        this.constants = fsmConstants;
        mediaServerPid = FsmConstants.NO_PID;
        this.policyManager = policyManager;
    }

    /**
     * Looks up the mediaserver process under /proc. When one is found, /proc and
     * /proc/<MEDIASERVER_PID>/net are added to the watched paths and a one-shot
     * check is scheduled.
     */
    public void refreshMediaServerWatch() {
        File procPids = new File("/proc/");
        // The initial capacity of 100 only sizes the list; it does not limit how many pids are
        // collected.
        ArrayList<String> validPids = new ArrayList<>(100);
        if (procPids.exists()) {
            try {
                // Only names made entirely of digits are process directories: for example 1234
                // matches, while self or net does not.
                Pattern pidRegex = Pattern.compile("^[0-9]+$");
                String[] list = procPids.list();
                if (null != list) {
                    for (String element : list) {
                        Matcher matcher = pidRegex.matcher(element);
                        if (matcher.find()) {
                            validPids.add(element);
                        }
                    }
                }
            } catch (Exception e) {
                FsmConstants.LOG.info("[root-detection] proc crawling failed with: " + e.getMessage(), e);
            }
        }
        // This local variable shadows the field, so the field is written only once, after the
        // whole search; if no process matches, the field is reset to NO_PID.
        String mediaServerPid = FsmConstants.NO_PID;
        for (String pid : validPids) {
            BufferedReader br = null;
            String file = StringConcat.concat("/proc/", pid, "/comm");
            File commFile = new File(file);
            // A process can exit between listing and reading, so missing or unreadable comm files
            // are skipped rather than treated as errors.
            if (!commFile.exists() || !commFile.canRead()) {
                continue;
            }
            try {
                br = new BufferedReader(new InputStreamReader(new LookoutFileInputFactory().getFileInputStream(commFile),
                        LookoutCharsets.UTF_8));
                String line = br.readLine();
                // The first line of comm holds the process name; trim and startsWith accept
                // surrounding whitespace or a longer name with the same prefix, and the first
                // match ends the search.
                if (line != null && line.trim().startsWith("mediaserver")) {
                    mediaServerPid = pid;
                    break;
                }
            } catch (Exception e) {
                FsmConstants.LOG.warn("[root-detection] exception reading path: " + file, e);
            } finally {
                // Closes the reader whether the read matched, failed or found nothing, before the
                // next pid is tried.
                IOUtils.closeQuietly(br);
            }

        }
        this.mediaServerPid = mediaServerPid;
        // Watches and scheduling change only when a process was found; with NO_PID the method only
        // records that none is known.
        if (!mediaServerPid.equals(FsmConstants.NO_PID)) {
            LOG.info("{} Fsm found new MediaServerPID={}", "[root-detection]", this.mediaServerPid);
            ArrayList<FilePathMonitorRule> extraRules = new ArrayList<>();
            for (char[] selinux : PROC_PATHS) {
                String selinuxPath = new String(selinux);
                // This listener is passed as the rule's callback, so events on the watched path
                // arrive at the methods below.
                FilePathMonitorRule rule = new FilePathMonitorRule(selinuxPath, 1824,
                        this, FileNotifyRecursionLevel.NO_RECURSION);
                extraRules.add(rule);
            }

            // Add a watch to the MEDIA SERVER network folder
            String mediaServerProcFolder = "/proc/" + this.mediaServerPid;
            // The process's net folder uses the same mask as the binary rules and is not watched
            // recursively.
            FilePathMonitorRule rule = new FilePathMonitorRule(
                    mediaServerProcFolder + "/net", // e.g. /proc/<MEDIASERVER_PID>/net
                    479,
                    this,
                    FileNotifyRecursionLevel.NO_RECURSION);
            extraRules.add(rule);

            scanManager.addNewPaths(extraRules);
            // The check is scheduled straight away, so finding a new pid triggers a scan even
            // without a file event.
            scheduleOneShotCheck();
        }
    }

    /**
     * Schedules the one-shot root detection task, unless it is already pending.
     */
    public void scheduleOneShotCheck() {
        // Does nothing while taskEnabled is false.
        if (taskEnabled.get()) {
            // The delay window comes from the executor: the task runs between one and two minutes
            // after it is scheduled.
            TaskInfo info = new TaskInfo.Builder("RootDetectionFsmTaskExecutor.ONE_SHOT_CHECK",
                    RootDetectionFsmTaskExecutorFactory.class)
                    .setMinLatency(RootDetectionFsmTaskExecutor.ONE_SHOT_MIN_LATENCY)
                    .setMaxLatency(RootDetectionFsmTaskExecutor.ONE_SHOT_MAX_LATENCY)
                    .build();
            TaskScheduler scheduler = taskExecutor.schedulerAccessor.get();
            // Skipping when an equal task is already pending merges a burst of file events into
            // one run.
            if (!scheduler.isPendingTask(info)) {
                scheduler.schedule(info);
                RootDetectionFsmTaskExecutor.LOG.info("RootDetectionFsmTask scheduled. Runs in {} - {} ms",
                        Long.valueOf(info.getMinLatencyMillis()), Long.valueOf(info.getMaxLatencyMillis()));
            }
        }
    }

    /**
     * Empty: new-file, open, attribute, delete, directory-created, file-deleted and move events
     * never trigger a check.
     */
    @Override
    public void onNewFileFound(String path) {
    }

    @Override
    public void onFileOpen(String path) {
    }

    /**
     * Access, close-without-write and close-after-write events each request a check; repeated
     * events are absorbed by the pending-task test.
     */
    @Override
    public void onAccess(String relativePath) {
        scheduleOneShotCheck();
    }

    @Override
    public void onAttributeChange(String path) {
    }

    @Override
    public void onCloseNoWrite(String relativePath) {
        scheduleOneShotCheck();
    }

    @Override
    public void onCloseWrite(String relativePath) {
        scheduleOneShotCheck();
    }

    @Override
    public void onDelete(String path) {
    }

    @Override
    public void onDirectoryCreated(String path) {
    }

    @Override
    public void onDirectoryOpened(String path) {
        // Acts only on one decoded path; a null path fails the null test before equals is called.
        if (null != path && path.equals(NativeCore.decode(1463793563))) {
            // Appending the stored pid to a decoded prefix gives the path whose existence shows
            // whether that process is still present.
            StringBuilder checkPath = new StringBuilder(NativeCore.decode(395104276));
            checkPath.append(mediaServerPid);
            File mediaServerPidFile = new File(checkPath.toString());
            // Check if the current pid is still alive
            if (!mediaServerPidFile.exists()) {
                // Only look again if a mediaserver pid was known before
                if (!mediaServerPid.equals(FsmConstants.NO_PID)) {
                    // Monitor the new process
                    refreshMediaServerWatch();
                }
            }
        }
    }

    @Override
    public void onFileDeleted(String path) {
    }

    @Override
    public void onFileMoved(String oldPath, String newPath) {
    }
}
