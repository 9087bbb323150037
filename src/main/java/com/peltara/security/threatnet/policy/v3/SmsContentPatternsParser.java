package com.peltara.security.threatnet.policy.v3;

import com.peltara.detection.PatternTable;
import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the SMS content pattern table into the security policy.
 */
public final class SmsContentPatternsParser {

	static {
		LoggerFactory.getLogger(SmsContentPatternsParser.class);
	}

	/**
	 * Replaces the policy's SMS content patterns with the table decoded from the first param
	 * element. A first tag other than param, or empty text, leaves the policy unchanged without
	 * logging.
	 */
	public static void parse(XmlPullParser parser, SecurityPolicy scanPolicy)
			throws IOException, XmlPullParserException {
		// Make sure the first token is a tag and is called param
		if (parser.nextTag() == XmlPullParser.START_TAG && parser.getName().equals("param")) {

			// Get the data from the xml token and base64 decode it
			String base64 = parser.nextText();
			if (base64 != null && !base64.isEmpty()) {
				byte[] binaryData = Base64.decode(base64.getBytes(), Base64.DEFAULT);

				PatternTable table = new PatternTable();
				// Unlike the other pattern tables, this passes no gzip flag, table type or size
				// limit.
				table.load(new ByteArrayInputStream(binaryData));
				// Store the pattern table in the scan policy
				scanPolicy.setSmsContentPatterns(table);
			}
		}
	}
}
