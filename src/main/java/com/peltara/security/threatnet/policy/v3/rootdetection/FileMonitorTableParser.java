/*
 * Reads one policy element whose text is Base64 data for a file monitor table. It decodes the
 * text, parses it with FileMonitorTable.load and stores the result on the policy. The policy is
 * only updated when the whole table parses.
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

public final class FileMonitorTableParser {
    public static final Logger LOGGER = LoggerFactory.getLogger(FileMonitorTableParser.class);

    public static void loadFileMonitorTable(XmlPullParser parser, SecurityPolicy securityPolicyBuilder) throws IOException, XmlPullParserException {
        // The value 2 is XmlPullParser.START_TAG. If the next tag is not a start tag named param,
        // the method returns and leaves the policy unchanged.
        if (parser.nextTag() != 2 || !"param".equals(parser.getName())) {
            return;
        }
        String paramData = parser.nextText();
        // Missing or empty text is logged and skipped rather than handed to the decoder.
        if (paramData == null || paramData.isEmpty()) {
            LOGGER.error("Null data loading file monitor policy");
            return;
        }
        byte[] b64Decoded = Base64.decode(paramData.getBytes(), 0);
        FileMonitorTable fileMonitorTable = new FileMonitorTable();
        // An IOException from load propagates before the setter runs, so a partly read table never
        // reaches the policy.
        fileMonitorTable.load(new ByteArrayInputStream(b64Decoded));
        securityPolicyBuilder.setFileMonitorTable(fileMonitorTable);
    }
}
