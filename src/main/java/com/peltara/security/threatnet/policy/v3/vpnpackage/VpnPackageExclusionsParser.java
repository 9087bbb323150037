/*
 * Reads one policy element of Base64 text, decodes it, loads a VpnPackageExclusionsTable from the
 * bytes and sets it on the policy. A load that throws leaves the policy unchanged. A load that
 * stops early on a bad field count still sets the partial table.
 */
package com.peltara.security.threatnet.policy.v3.vpnpackage;

import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VpnPackageExclusionsParser {
    public static final Logger LOGGER = LoggerFactory.getLogger(VpnPackageExclusionsParser.class);

    public static void loadVpnPackageExclusionsTable(XmlPullParser parser, SecurityPolicy policy) throws IOException, XmlPullParserException {
        // The value 2 is XmlPullParser.START_TAG. Any other tag, or a start tag with another name,
        // makes the method return at once.
        if (parser.nextTag() != 2 || !"param".equals(parser.getName())) {
            return;
        }
        String paramData = parser.nextText();
        // Missing or empty text is logged and skipped, so no empty table is set.
        if (paramData == null || paramData.isEmpty()) {
            LOGGER.error("Null data when loading vpn package exclusions");
            return;
        }
        byte[] b64Decoded = Base64.decode(paramData.getBytes(), 0);
        VpnPackageExclusionsTable vpnPackageExclusionsTable = new VpnPackageExclusionsTable();
        // The setter runs only after load returns, whether load read every record or returned
        // early.
        vpnPackageExclusionsTable.load(new ByteArrayInputStream(b64Decoded));
        policy.setVpnPackageExclusionsTable(vpnPackageExclusionsTable);
    }
}
