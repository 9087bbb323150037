package com.peltara.security.threatnet.policy.v3;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import com.peltara.security.threatnet.kb.KnowledgeBase;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** K: the knowledge base's assessment ids (the whole threat model: PolicyXmlParserTest). */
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
    public void anIdElementReplacesTheAttribute() throws Exception {
        KnowledgeBase kb = load("<knowledgebase><assessment id=\"1\"><id>2</id></assessment></knowledgebase>");
        assertEquals(2L, kb.getAssessmentById(2).getId());
    }

    @Test(expected = NumberFormatException.class)
    public void anAssessmentWithoutItsIdIsAnError() throws Exception {
        load("<knowledgebase><assessment><id>6</id></assessment></knowledgebase>");
    }
}
