package com.peltara.security.threatnet.policy.v3;

import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for the signature tables (knownFiles, knownSigners,
 * and knownPackages)
 */
public final class SignatureTableParser {

	/**
	 * Reads one param element of base64 table data. With set false the table is still loaded but
	 * then discarded. A first tag other than param, or empty text, does nothing.
	 */
	public static void parse(XmlPullParser parser, SecurityPolicy scanPolicy,
			int signatureTableType, boolean set, boolean isGzipped,
			int maxStreamSize) throws IOException, XmlPullParserException {
		// Make sure the first token is a tag and is called param
		if (parser.nextTag() == XmlPullParser.START_TAG && parser.getName().equals("param")) {

			// Get the data from the xml token and base64 decode it
			String base64 = parser.nextText();
			if (base64 != null && !base64.isEmpty()) {
				byte[] binaryData = Base64.decode(base64.getBytes(), Base64.DEFAULT);

				SignatureTable table = new SignatureTable(signatureTableType, isGzipped);
				table.load(new ByteArrayInputStream(binaryData), maxStreamSize);
				if (set) {
					// Store the signature table in the scan policy
					switch (signatureTableType) {
						// Types 1-3 and 101-103 pair up on the same setters. Any other type is
						// loaded but not stored.
						case 1:
						case 101:
							scanPolicy.setKnownFiles(table);
							break;
						case 2:
						case 102:
							scanPolicy.setKnownPackages(table);
							break;
						case 3:
						case 103:
							scanPolicy.setKnownSigners(table);
							break;
					}
				}
			}

		}
	}
}
