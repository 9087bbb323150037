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
 * Parser for the pattern tables
 */
public final class PatternTableParser {

	static {
		LoggerFactory.getLogger(PatternTableParser.class);
	}

	/**
	 * Reads one param element. The text is consumed whatever the type, so the parser ends in the
	 * same place whether or not a table is built.
	 */
	public static void parse(XmlPullParser parser, SecurityPolicy scanPolicy,
			int signatureTableType, boolean set, boolean isGzipped,
			int maxStreamSize) throws IOException, XmlPullParserException {
		// Make sure the first token is a tag and is called param
		if (parser.nextTag() == XmlPullParser.START_TAG && parser.getName().equals("param")) {

			// Get the data from the xml token and base64 decode it; only table types 4 and 104 are loaded
			String base64 = parser.nextText();
			if (base64 != null && !base64.isEmpty() && (signatureTableType == 4 || signatureTableType == 104)) {
				byte[] binaryData = Base64.decode(base64.getBytes(), Base64.DEFAULT);

				PatternTable table = new PatternTable(isGzipped);
				table.load(new ByteArrayInputStream(binaryData), signatureTableType, maxStreamSize);
				// With set false the table is decoded and loaded but not stored in the policy.
				if (set) {
					// Store the pattern table in the scan policy
					scanPolicy.setKnownPatterns(table);
				}
			}

		}
	}
}
