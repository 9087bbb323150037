package app.selinux;

import java.util.Collections;

import com.peltara.rootdetectioncore.internal.RootDetectionRule;
import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxRootDetection;

/**
 * Reports one SELinux status read from the netlink socket, as SelinuxRootDetection.handleStatus
 * does: enforcing reports no assessment, anything else the rule's assessment.
 */
public final class SelinuxUpdateTask implements Runnable {
    public final SelinuxRootDetection detection;
    public final boolean enforcing;
    public final RootDetectionRule rule;

    public SelinuxUpdateTask(SelinuxRootDetection detection, boolean enforcing, RootDetectionRule rule) {
        this.detection = detection;
        this.enforcing = enforcing;
        this.rule = rule;
    }

    @Override
    public void run() {
        detection.reporter.reportAssessments(
                enforcing ? Collections.emptySet() : Collections.singleton(rule.getAssessmentId()));
    }
}
