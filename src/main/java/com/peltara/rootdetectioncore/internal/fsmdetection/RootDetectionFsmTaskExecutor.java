/*
 * Runs a fixed sequence of root detection checks each time the scheduler fires this task: a TCP
 * scan, an SELinux scan, and, when the rules enable the SELinux check, a scheduled command
 * detection. The detectors, rules and scheduler accessor come in through the constructor. The
 * listener uses schedulerAccessor and the latency constants here to queue the one-shot task.
 */
package com.peltara.rootdetectioncore.internal.fsmdetection;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.rootdetectioncore.internal.RootDetectionRules;
import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxRootDetection;
import com.peltara.rootdetectioncore.internal.tcpdetection.TcpDetectionScanner;
import com.peltara.rootdetectioncore.internal.commanddetection.CommandDetector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Collects configuration of specific root detection approaches,
 * collection of detectors and runs them when onRunTask is called
 */
public final class RootDetectionFsmTaskExecutor implements TaskExecutor {
    public static final Logger LOG = LoggerFactory.getLogger(RootDetectionFsmTaskExecutor.class);

    public final RootDetectionRules detectionConfig;
    public final TaskSchedulerAccessor schedulerAccessor;
    public final TcpDetectionScanner tcpDetector;
    public final SelinuxRootDetection selinuxDetector;
    public final CommandDetector commandDetector;
    /**
     * Delay window for the one-shot check, in milliseconds: at least 60000 and at most 120000.
     */
    public static final long ONE_SHOT_MIN_LATENCY = TimeUnit.MINUTES.toMillis(1);
    public static final long ONE_SHOT_MAX_LATENCY = TimeUnit.MINUTES.toMillis(2);


    public RootDetectionFsmTaskExecutor(RootDetectionRules detectionConfig, TaskSchedulerAccessor schedulerAccessor,
                                        TcpDetectionScanner tcpDetector, SelinuxRootDetection selinuxDetector,
                                        CommandDetector commandDetector) {

        this.detectionConfig = detectionConfig;
        this.schedulerAccessor = schedulerAccessor;
        this.tcpDetector = tcpDetector;
        this.selinuxDetector = selinuxDetector;
        this.commandDetector = commandDetector;
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams executionParams) {
        LOG.info(NativeCore.decode(1200394818));
        tcpDetector.scan();
        selinuxDetector.startScan();
        // Command detection is only scheduled here, not run inline, and only when the SELinux rule
        // flag is set.
        if (detectionConfig.isSelinuxRuleEnabled()) {
            commandDetector.scheduleDetection();
        }
        return ExecutionResult.RESULT_SUCCESS;

    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams executionParams) {
        return null;
    }
}
