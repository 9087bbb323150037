package com.peltara.security.threatnet.policy.v3.devicesetting;

import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.LoggerFactory;
import org.slf4j.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the device settings and stores them in the SecurityPolicy
 */
public final class DeviceSettingsParser {

    public static final Logger logger = LoggerFactory.getLogger(DeviceSettingsParser.class);

    /**
     * Replaces the policy's device settings with the table decoded from the first param element. A
     * first tag other than param is ignored silently, while empty text is logged.
     */
    public static void parse(XmlPullParser parser, SecurityPolicy scanPolicy)
            throws IOException, XmlPullParserException {
        // make sure the first token is a tag and is called param
        if (parser.nextTag() == XmlPullParser.START_TAG && "param".equals(parser.getName())) {

            // get the data from the xml param and base 64 decode it
            String base64 = parser.nextText();
            if (base64 != null && !base64.isEmpty()) {
                byte[] binaryData = Base64.decode(base64.getBytes(), Base64.DEFAULT);
                DeviceSettings dataSpace = new DeviceSettings();
                // Load runs before the policy is touched, so if it throws the previous settings
                // stay in place.
                dataSpace.load(new ByteArrayInputStream(binaryData));

                // store the dataspace in the scan policy
                scanPolicy.setDeviceSettings(dataSpace);
            } else {
                logger.error("Null data loading device rules from policy");
            }
        }
    }
}
