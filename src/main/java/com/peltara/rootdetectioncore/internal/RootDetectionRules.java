/*
 * Caches the firmware detection rules taken from the policy manager and answers lookups by
 * detection type against them. The list fills lazily on the first findRule through
 * ensureRulesLoaded, under the class-level monitor. A load that yields nothing leaves it empty, so
 * the next lookup tries again. Extended heuristic rules are read fresh from the policy on every
 * call and are not cached.
 */
package com.peltara.rootdetectioncore.internal;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules;
import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRules;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

final public class RootDetectionRules {
    public static final Logger LOG = LoggerFactory.getLogger(RootDetectionRules.class);
    /**
     * populateRulesFromOta fills this list, and findRule and ensureRulesLoaded read it while
     * holding the RootDetectionRules.class monitor.
     */
    public final ArrayList<RootDetectionRule> rules;
    public final BuildConfigWrapper buildConfig;
    public final PolicyManager policyManager;

    public RootDetectionRules(){
        rules = new ArrayList<>();
        buildConfig = Components.from(AndroidCommonsComponent.class).buildConfigWrapper();
        policyManager = Components.from(PolicyManagerComponent.class).policyManager();
    }

    /**
     * Returns the first loaded rule whose detection type matches, or null when none matches or
     * loading produced no rules.
     */
    public final RootDetectionRule findRule(RootDetectionRule.DetectionType detectionType){
        synchronized(RootDetectionRules.class) {
            if (rules.isEmpty()) {
                ensureRulesLoaded();
            }

            for(RootDetectionRule rule : rules) {
                if (rule.getDetectionType().equals(detectionType)) {
                    return rule;
                }
            }
            return null;
        }
    }

    /**
     * Keeps only the extended rules whose extended id converts through fromOtaId to the requested
     * type. The policy is queried again on each call, without the class monitor.
     */
    public final ArrayList<ExtendedHeuristicRules.ExtendedHeuristicRule> getExtendedRules(RootDetectionRule.DetectionType detectionType) {
        ArrayList<ExtendedHeuristicRules.ExtendedHeuristicRule> foundExtendedRules = new ArrayList<>();

        List<ExtendedHeuristicRules.ExtendedHeuristicRule> allExtendedRules = policyManager.getExtendedFirmwareDetectionRules();

        for(ExtendedHeuristicRules.ExtendedHeuristicRule r : allExtendedRules) {
            RootDetectionRule.DetectionType dt = RootDetectionRule.DetectionType.fromOtaId(r.getIdToExtend());
            if(dt.equals(detectionType)){
                foundExtendedRules.add(r);
            }
        }

        return foundExtendedRules;
    }

    /**
     * True only when the SELINUX_GETENFORCE rule exists, is enabled, and its assessment answers
     * neither IGNORE nor NO_ACTION. A missing rule or missing assessment gives false.
     */
    public final boolean isSelinuxRuleEnabled() {
        RootDetectionRule selinuxRule = findRule(RootDetectionRule.DetectionType.SELINUX_GETENFORCE);
        if (selinuxRule == null) {
            return false;
        }
        Assessment assessment = policyManager.getAssessmentById(selinuxRule.getAssessmentId());

        if (assessment == null) {
            LOG.error("{} Cannot find assessment for {}. Either policy not loaded or assessment missing", "[root-detection]",
                    RootDetectionRule.DetectionType.SELINUX_GETENFORCE);
            return false;
        }

        return selinuxRule.getEnabled() &&
                ! ResponseKind.IGNORE.equals(assessment.getResponse()) &&
                ! ResponseKind.NO_ACTION.equals(assessment.getResponse());
    }

    /**
     * The emptiness check is repeated under the monitor, so two callers that both saw an empty
     * list do not load it twice.
     */
    public final void ensureRulesLoaded() {
        synchronized(RootDetectionRules.class) {
            if (rules.isEmpty()) {
                populateRulesFromOta();
            }
        }
    }

    /**
     * Appends converted rules to the list without clearing it first. Rules that fail conversion
     * for this client platform version are skipped with a warning. A PolicyFileException is logged
     * and keeps the rules already added.
     */
    public final void populateRulesFromOta() {
        try {
            List<FirmwareDetectionRules.FirmwareDetectionRule> firmwareRuleList = policyManager.getFirmwareDetectionRules();
            for(FirmwareDetectionRules.FirmwareDetectionRule firmwareRule : firmwareRuleList) {
                RootDetectionRule rule = RootDetectionRule.fromOtaRule(firmwareRule, buildConfig.getClientPlatformVersion());
                if (rule != null) {
                    rules.add(rule);
                } else {
                    LOG.warn("{} Unable to process OTA firmware rule: id {}", "[root-detection]", firmwareRule.getFirmwareId());
                }
            }
        } catch (PolicyFileException exception) {
            LOG.error("{} populateRuleListFromOta caught PolicyFileException {}", "[root-detection]", exception.getMessage());
        }
    }
}
