/*
 * Reads one policy element of Base64 text, decodes it, parses it as a FileManifestTable of paths
 * and sets it as the policy's FSM path table. Parsing finishes before the setter runs, so a failed
 * parse sets nothing.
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

public final class FsmPathTableParser {
    public static final Logger LOGGER = LoggerFactory.getLogger(FsmPathTableParser.class);

    public static void loadFsmPathTable(XmlPullParser parser, SecurityPolicy securityPolicyBuilder) throws IOException, XmlPullParserException {
        // The value 2 is XmlPullParser.START_TAG. When the next tag is not a param start tag, the
        // method returns with the policy unchanged.
        if (parser.nextTag() != 2 || !"param".equals(parser.getName())) {
            return;
        }
        String paramData = parser.nextText();
        // Empty or missing text is logged and the table is left unset.
        if (paramData == null || paramData.isEmpty()) {
            LOGGER.error("Null data when loading FSM");
            return;
        }
        byte[] b64Decoded = Base64.decode(paramData.getBytes(), 0);
        FileManifestTable fsmPathTable = new FileManifestTable();
        // An IOException here, for example a path length longer than the remaining data,
        // propagates and skips the setter.
        fsmPathTable.load(new ByteArrayInputStream(b64Decoded));
        securityPolicyBuilder.setFsmPathTable(fsmPathTable);
    }
}
