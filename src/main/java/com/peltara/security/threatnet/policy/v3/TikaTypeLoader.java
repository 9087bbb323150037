/*
 * Reads the children of a filetypes element into a SecurityPolicy. A tika_types element supplies
 * Base64 text that becomes the policy's Tika detector, and a scannable_types element replaces the
 * policy's scannable media type list. load runs until the filetypes end tag or end of document.
 */
package com.peltara.security.threatnet.policy.v3;

import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MimeTypesFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse Tika types from an XML string, and load them into the given policy.
 *
 **/
public class TikaTypeLoader {
    /**
     * Name of the end tag that stops load's loop.
     */
    public static final String ELEM_FILETYPES = "filetypes";
    private static final String ELEM_TIKA_XML = "tika_types";

    public static void load(XmlPullParser parser, SecurityPolicy securityPolicy) throws org.apache.tika.mime.MimeTypeException,
    IOException, XmlPullParserException {

        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                if (parser.getName().equals(ELEM_TIKA_XML)) {
                    loadTikaXML(parser, securityPolicy);
                } else if (parser.getName().equals("scannable_types")) {
                    // The existing scannable types are cleared first, so the list holds only types
                    // parsed from this element.
                    securityPolicy.getScannableTypes().clear();
                    ArrayList<MediaType> types = securityPolicy.getScannableTypes();
                    // Consumes tokens through the scannable_types end tag; only type children are
                    // parsed.
                    while (true) {
                        int type2 = parser.next();
                        if (type2 == XmlPullParser.START_TAG) {
                            if (parser.getName().equals("type")) {
                                ScannableTypeParser.parse(parser, types);
                            }
                        } else if (type2 == XmlPullParser.END_TAG) {
                            if (parser.getName().equals("scannable_types")) {
                                break;
                            }
                        }

                        if (type2 == XmlPullParser.END_DOCUMENT) {
                            break;
                        }
                    }
                }
            } else if (type == XmlPullParser.END_TAG) {
                if (parser.getName().equals(ELEM_FILETYPES)) {
                    break;
                }
            }

            // End of document also ends the loop, so an unclosed filetypes element returns
            // normally.
            if (type == XmlPullParser.END_DOCUMENT){
                break;
            }
        }
    }

    /**
     * The element text is Base64, and the decoded bytes are handed to MimeTypesFactory.create. Empty text
     * yields an empty stream.
     */
    public static void loadTikaXML(XmlPullParser parser, SecurityPolicy securityPolicy) throws org.apache.tika.mime.MimeTypeException,
            IOException, XmlPullParserException {

            // nextText leaves the parser on the tika_types end tag, so load's loop resumes after
            // it.
            String tikaxml = parser.nextText();

            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(tikaxml, Base64.DEFAULT));
            // MimeTypesFactory.create builds a MimeTypes registry from the decoded XML, and it
            // replaces the policy's detector.
            securityPolicy.setTikaDetector(MimeTypesFactory.create(bis));
    }
}
