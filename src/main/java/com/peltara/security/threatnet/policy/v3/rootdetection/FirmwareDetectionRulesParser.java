/*
 * Reads one policy element holding Base64 text, decodes it into FirmwareDetectionRules and sets
 * the rules on the policy builder. A malformed payload raises an IOException before anything is
 * set.
 */
package com.peltara.security.threatnet.policy.v3.rootdetection;

import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FirmwareDetectionRulesParser {
    public static final Logger LOGGER = LoggerFactory.getLogger(FirmwareDetectionRulesParser.class);

    public static void loadFirmwareDetectionRules(XmlPullParser parser, SecurityPolicy securityPolicyBuilder) throws IOException, XmlPullParserException {
        // The value 2 is XmlPullParser.START_TAG. Any other tag, or a start tag not named param,
        // makes the method return and leaves the builder untouched.
        if (parser.nextTag() != 2 || !"param".equals(parser.getName())) {
            return;
        }
        String paramData = parser.nextText();
        // Missing or empty text is logged as an error and skipped rather than decoded.
        if (paramData == null || paramData.isEmpty()) {
            LOGGER.error("Null data loading firmware rules from policy");
            return;
        }
        byte[] b64Decoded = Base64.decode(paramData.getBytes(), 0);
        FirmwareDetectionRules rules = new FirmwareDetectionRules();
        // The rules are fully loaded before the setter call, so an exception here leaves the
        // builder without firmware rules from this element.
        rules.load(new ByteArrayInputStream(b64Decoded));
        securityPolicyBuilder.setFirmwareDetectionRules(rules);
    }
}
