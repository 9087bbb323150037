package com.peltara.security.threatnet.policy.v3;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import com.peltara.security.threatnet.kb.ResponseKind;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** K: the threat model's assessments as the policy's knowledge base gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KnowledgeBaseLoaderTest {

    private static KnowledgeBase load(String knowledgeBase) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(knowledgeBase));
        parser.nextTag();
        KnowledgeBase kb = KnowledgeBase.getInstance();
        KnowledgeBaseLoader.load(parser, kb, 77L);
        return kb;
    }

    @Test
    public void anAssessmentCarriesItsClassificationResponseAndPolicyVersion() throws Exception {
        Assessment assessment = load("<knowledgebase><assessment id=\"11154\">"
                + "<classification id=\"3\" alt_id=\"9\">mitm</classification>"
                + "<response id=\"3\">alert</response><summary>s</summary>"
                + "</assessment></knowledgebase>").getAssessmentById(11154);
        assertEquals(9, assessment.getClassification().getID());
        assertEquals(ResponseKind.ALERT, assessment.getResponse());
        assertEquals(Long.valueOf(77L), assessment.getPolicyVersion());
    }

    @Test
    public void anIdElementReplacesTheAttribute() throws Exception {
        KnowledgeBase kb = load("<knowledgebase><assessment id=\"1\"><id>2</id></assessment></knowledgebase>");
        assertEquals(2L, kb.getAssessmentById(2).getId());
    }

    @Test(expected = NumberFormatException.class)
    public void anAssessmentWithoutItsIdIsAnError() throws Exception {
        load("<knowledgebase><assessment><id>6</id></assessment></knowledgebase>");
    }
}
