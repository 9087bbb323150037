package com.peltara.security.threatnet.policy.v3.rootdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltara.rootdetectioncore.internal.RootDetectionRule;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

/** K/N: the policy's root-detection rules as the cloud sends them (varints), and what the client makes of each. */
public class FirmwareDetectionRulesTest {

    private static FirmwareDetectionRules load(int... bytes) throws IOException {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        FirmwareDetectionRules rules = new FirmwareDetectionRules();
        rules.load(new ByteArrayInputStream(data));
        return rules;
    }

    @Test
    public void aRuleIsOnFromItsMinimumClientVersion() throws Exception {
        // one rule: id 8, enabled 1, min version 5, assessment 300 (0xAC 0x02)
        FirmwareDetectionRules.FirmwareDetectionRule rule = load(1, 8, 1, 5, 0xAC, 0x02).getRules().get(0);
        RootDetectionRule mapped = RootDetectionRule.fromOtaRule(rule, 5);
        assertEquals(RootDetectionRule.DetectionType.PROC_AUDIT_SCAN_MAGISK, mapped.getDetectionType());
        assertTrue(mapped.getEnabled());
        assertEquals(300L, mapped.getAssessmentId());
        assertFalse(RootDetectionRule.fromOtaRule(rule, 4).getEnabled());
    }

    @Test
    public void onlyTheValueOneEnablesARule() throws Exception {
        assertFalse(load(1, 4, 2, 0, 1).getRules().get(0).isEnabledForClientVersion(99));
    }

    @Test
    public void anIdWithNoDetectionTypeIsDropped() throws Exception {
        assertEquals(null, RootDetectionRule.fromOtaRule(load(1, 9, 1, 0, 1).getRules().get(0), 1));
    }

    @Test(expected = IOException.class)
    public void aRuleCutShortIsAnError() throws Exception {
        load(2, 8, 1, 5, 1);
    }
}
