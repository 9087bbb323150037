package com.peltara.security.threatnet.policy.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** K/N: the policy's extended heuristic rules (the root detection's tuning), as the cloud encodes them. */
public class ExtendedHeuristicRulesTest {

    private static ExtendedHeuristicRules load(int... bytes) throws Exception {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        ExtendedHeuristicRules rules = new ExtendedHeuristicRules();
        rules.load(new ByteArrayInputStream(data));
        return rules;
    }

    @Test
    public void anIntRuleAndAStringRuleKeepTheirData() throws Exception {
        // two rules: extends 8 as rule 4, ints [35, 300]; extends 13 as rule 1, strings ["su"]
        ExtendedHeuristicRules rules = load(2, 8, 4, 1, 2, 35, 0xAC, 0x02, 13, 1, 2, 1, 2, 's', 'u');
        ExtendedHeuristicRules.ExtendedHeuristicRule ints = rules.getRules().get(0);
        assertEquals(8, ints.getIdToExtend());
        assertEquals(4, ints.getCurrentRuleId());
        assertEquals(Arrays.asList(35, 300), ints.getIntData());
        assertEquals(Collections.singletonList("su"), rules.getRules().get(1).getStringData());
    }

    @Test
    public void aRuleOfUnknownTypeCarriesNoData() throws Exception {
        ExtendedHeuristicRules.ExtendedHeuristicRule rule = load(1, 8, 5, 7, 2).getRules().get(0);
        assertEquals(ExtendedHeuristicRuleType.UNKNOWN, rule.getRuleType());
        assertTrue(rule.getIntData().isEmpty() && rule.getStringData().isEmpty());
    }

    @Test(expected = EOFException.class)
    public void aStringCutShortIsAnError() throws Exception {
        load(1, 13, 1, 2, 1, 5, 's', 'u');
    }
}
