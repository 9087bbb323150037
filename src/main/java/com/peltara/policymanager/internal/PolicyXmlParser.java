package com.peltara.policymanager.internal;

import com.peltara.policymanager.InMemorySecurityPolicy;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import com.peltara.security.threatnet.policy.v3.HeuristicGroupLoader;
import com.peltara.security.threatnet.policy.v3.KnowledgeBaseLoader;
import com.peltara.security.threatnet.policy.v3.PolicyLoader;
import com.peltara.security.threatnet.policy.v3.TikaTypeLoader;

import org.apache.tika.mime.MimeTypeException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * PolicyXmlParser is responsible for parsing a Policy from an XML file
 */
public final class PolicyXmlParser extends PolicyLoader {
    /**
     * A single pass over parser events. Matching elements are handled wherever they occur and
     * every other element is skipped. The knowledgebase loader receives the timestamp set so far,
     * so the policy element must come before it.
     */
    public static void parsePolicy(GZIPInputStream is,
                            InMemorySecurityPolicy policy,
                            KnowledgeBase kb) throws MimeTypeException, IOException, XmlPullParserException {

        // Use a pull parser since we really don't use the XML DOM as a DOM. It's just a convenient serialized
        // representation of our data.
        XmlPullParserFactory pullParserFactory;
        XmlPullParser parser;

        pullParserFactory = XmlPullParserFactory.newInstance();
        parser = pullParserFactory.newPullParser();

        // Note that default encoding is UTF-8.
        parser.setInput(new InputStreamReader(is));
        int eventType;
        // The loop ends only at END_DOCUMENT. A truncated stream instead fails with IOException or
        // XmlPullParserException.
        do {
            eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("policy")) {
                    // Validate the policy in parsing
                    validateVersion(parser.getAttributeValue("", "version"));
                    // A missing timestamp attribute makes parseLong throw NumberFormatException.
                    // That is not a declared exception, so the caller returns false instead of
                    // throwing.
                    policy.setTimestamp(Long.parseLong(parser.getAttributeValue("", "timestamp")));
                } else if (parser.getName().equals("heuristic-group")) {
                    HeuristicGroupLoader.load(parser, policy);
                } else if (parser.getName().equals("knowledgebase")) {
                    KnowledgeBaseLoader.load(parser, kb, policy.getTimestamp());
                } else if (parser.getName().equals("filetypes")) {
                    TikaTypeLoader.load(parser, policy);
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }
}
