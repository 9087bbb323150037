package com.peltara.security.threatnet.policy.v3;

import com.peltara.scan.SecurityPolicy;
import com.peltara.security.whitelist.WhitelistTable;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse and store URL whitelist in the SecurityPolicy
 */
public final class WhitelistParser {

	public static final Logger logger = LoggerFactory.getLogger(WhitelistParser.class);

	/**
	 * Replaces the policy's whitelist with the table decoded from the first param element. A first
	 * tag other than param is ignored silently; only empty or null text inside param is logged.
	 */
	public static void parse(XmlPullParser parser, SecurityPolicy scanPolicy)
			throws IOException, XmlPullParserException {
		// make sure the first token is a tag and is called param
		if (parser.nextTag() == XmlPullParser.START_TAG && "param".equals(parser.getName())) {

			// get the data from the xml param and base 64 decode it
			String base64 = parser.nextText();
			if (base64 != null && !base64.isEmpty()) {
				byte[] binaryData = Base64.decode(base64.getBytes(), Base64.DEFAULT);
				// The table is stored only after load returns, so a load that throws leaves the
				// previous whitelist in place.
				WhitelistTable table = new WhitelistTable();
				table.load(new ByteArrayInputStream(binaryData));

				// store the table in the scan policy
				scanPolicy.setWhitelist(table);
			} else {
				logger.error("Null data when loading WL");
			}
		}
	}
}
