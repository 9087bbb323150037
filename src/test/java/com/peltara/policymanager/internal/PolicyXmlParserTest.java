package com.peltara.policymanager.internal;

import static org.junit.Assert.assertEquals;

import com.peltara.policymanager.InMemorySecurityPolicy;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRules;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * K: the threat model as the policy file gives it, once unsealed (the unsealing needs the vendor's
 * keystore): a root detection rule of the firmware heuristic group and the knowledge base's
 * assessment for it, with its response and the policy's version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PolicyXmlParserTest {

    private static InMemorySecurityPolicy parse(String xml) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        InMemorySecurityPolicy policy = new InMemorySecurityPolicy();
        PolicyXmlParser.parsePolicy(new GZIPInputStream(new ByteArrayInputStream(bytes.toByteArray())),
                policy, KnowledgeBase.getInstance());
        return policy;
    }

    @Test
    public void aFirmwareRuleAndItsAssessmentComeFromThePolicy() throws Exception {
        // the firmware rule (base64): id 7, enabled, from client version 0, assessment 3
        InMemorySecurityPolicy policy = parse("<policy version=\"3.1\" timestamp=\"77\">"
                + "<heuristic-group id=\"42\"><heuristic type=\"42\"><param>AQcBAAM=</param></heuristic></heuristic-group>"
                + "<knowledgebase><assessment id=\"3\"><classification id=\"3\" alt_id=\"9\">root</classification>"
                + "<response id=\"3\">alert</response></assessment></knowledgebase></policy>");

        FirmwareDetectionRules.FirmwareDetectionRule rule = policy.getFirmwareDetectionRules().getRules().get(0);
        assertEquals(7, rule.getFirmwareId());
        Assessment assessment = KnowledgeBase.getInstance().getAssessmentById(rule.getAssessmentId());
        assertEquals(9, assessment.getClassification().getID());
        assertEquals(ResponseKind.ALERT, assessment.getResponse());
        assertEquals(Long.valueOf(77L), assessment.getPolicyVersion());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPolicyOfAnotherMajorVersionIsRefused() throws Exception {
        parse("<policy version=\"4.0\" timestamp=\"77\"/>");
    }
}
