package com.peltara.security.threatnet.policy.v3;

import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.apache.tika.mime.MediaType;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for scannable types
 */
public final class ScannableTypeParser {

	/**
	 * Logger for entries that fail to parse.
	 */
	public static final Logger logger = LoggerFactory.getLogger(ScannableTypeParser.class);

	/**
	 * Parses a scannable type and adds it to the given list
	 */
	public static void parse(XmlPullParser parser, ArrayList<MediaType> types) throws IOException, XmlPullParserException {
		// The scannable type is just a string, so this is easy
		String scannableType = parser.nextText();

        // MediaType.fromString gives null for text it cannot parse. Such entries are logged and
        // skipped, so this method never adds null to the list.
        MediaType mediaType = MediaType.parse(scannableType);
        if (mediaType == null) {
            logger.error("Unparsable scannable type: " + scannableType);
        } else {
            types.add(mediaType);
        }
	}
}
