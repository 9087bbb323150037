package com.peltara.security.threatnet.policy.v3.portscan;

import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * File parser for the port scan binding range and sample lists.
 */
public final class PortScanBindingsParser {

    static {
        LoggerFactory.getLogger(PortScanBindingsParser.class);
    }

    /**
     * Replaces the policy's port scan bindings with those decoded from the first param element. A
     * first tag other than param, or empty text, leaves the policy unchanged without logging.
     */
    public static void parse(XmlPullParser parser, SecurityPolicy scanPolicy)
            throws IOException, XmlPullParserException {

        // Make sure the first token is a tag and is called param
        if (parser.nextTag() == XmlPullParser.START_TAG && "param".equals(parser.getName())) {

            // Get the data from the xml param and base 64 decode it
            String base64 = parser.nextText();
            if (base64 != null && !base64.isEmpty()) {
                byte[] binaryData = Base64.decode(base64.getBytes(), Base64.DEFAULT);
                PortScanBindings portScanBindings = new PortScanBindings();
                // Load runs before the policy is set, so a load that throws leaves the earlier
                // bindings in place.
                portScanBindings.load(new ByteArrayInputStream(binaryData));
                scanPolicy.setPortScanBindings(portScanBindings);
            }
        }
    }
}
