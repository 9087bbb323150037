/*
 * Reads one policy element of Base64 text, decodes it, parses it into a TelemetryExclusionTable
 * and sets that table on the policy. The setter runs only after the whole table has loaded.
 */
package com.peltara.security.threatnet.policy.v3.telemetry;

import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TelemetryPolicyParser {
    public static final Logger LOGGER = LoggerFactory.getLogger(TelemetryPolicyParser.class);

    public static void loadTelemetryExclusionTable(XmlPullParser parser, SecurityPolicy securityPolicy) throws IOException, XmlPullParserException {
        // The value 2 is XmlPullParser.START_TAG. If the next tag is not a start tag named param,
        // the method returns without touching the policy.
        if (parser.nextTag() != 2 || !"param".equals(parser.getName())) {
            return;
        }
        String paramData = parser.nextText();
        // Missing or empty text is logged as an error and no table is set.
        if (paramData == null || paramData.isEmpty()) {
            LOGGER.error("Null data when loading telemetry policy");
            return;
        }
        byte[] b64Decoded = Base64.decode(paramData.getBytes(), 0);
        TelemetryExclusionTable exclusionTable = new TelemetryExclusionTable();
        // If load throws, for example on a truncated string, the exception propagates and the
        // policy keeps whatever table it had.
        exclusionTable.load(new ByteArrayInputStream(b64Decoded));
        securityPolicy.setTelemetryExclusionTable(exclusionTable);
    }
}
