/*
 * Reads the next param element's text as Base64, decodes it and loads it into a new
 * ExtendedHeuristicRules; it returns null when no param start tag follows or its text is empty,
 * and logs an error only in the empty case.
 */
package com.peltara.security.threatnet.policy.v3;

import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses extended heuristic rules
 */
public final class ExtendedHeuristicRulesParser {
    public static final Logger LOG = LoggerFactory.getLogger(ExtendedHeuristicRulesParser.class);

    private static final String LOAD_ERROR = "Null data loading extended heuristic rules from policy";

    public static ExtendedHeuristicRules parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        String data;

        ExtendedHeuristicRules ehRules = null;
        // nextTag skips whitespace and throws XmlPullParserException on other text, so the param
        // element must be the next tag.
        if (parser.nextTag() == XmlPullParser.START_TAG && "param".equals(parser.getName())) {
            data = parser.nextText();
            if (data != null && !data.isEmpty()) {
                byte[] dataDecoded = Base64.decode(data.getBytes(), 0);
                ehRules = new ExtendedHeuristicRules();
                ehRules.load(new ByteArrayInputStream(dataDecoded));
            } else {
                LOG.error(LOAD_ERROR);
            }
        }
        return ehRules;
    }
}
