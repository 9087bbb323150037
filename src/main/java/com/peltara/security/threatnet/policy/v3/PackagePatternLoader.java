/*
 * Loads a package pattern table from the Base64 text of the param element that must come as the
 * next tag, and stores it in the policy only when override is set.
 */
package com.peltara.security.threatnet.policy.v3;

import com.peltara.definition.v3.PackagePatternTable;
import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PackagePatternLoader {

    public static void load(XmlPullParser parser, SecurityPolicy securityPolicy, int id, boolean override,
                     boolean firstPass, int version) throws IOException, XmlPullParserException {
        // nextTag throws if non-whitespace text comes first; a missing param or empty text leaves
        // the policy unchanged.
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("param")) {
                String data = parser.nextText();
                byte[] dataDecoded;
                PackagePatternTable packagePatternTable;
                if (data != null && !data.isEmpty()) {
                    dataDecoded = Base64.decode(data.getBytes(), 0);
                    packagePatternTable = PackagePatternTable.load(
                            new ByteArrayInputStream(dataDecoded), id, firstPass, version);
                    // The table is decoded and loaded even when override is false, but it is then
                    // dropped.
                    if (override) {
                        securityPolicy.setKnownPackagePatterns(packagePatternTable);
                    }
                }
            }
        }
    }
}
