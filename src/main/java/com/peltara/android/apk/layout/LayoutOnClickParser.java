/*
 * Walks a binary XML stream once and collects every non-empty onClick attribute value into
 * onClickNames, in the order the start tags appear. The constructor runs the whole parse, so the
 * list is already filled once the object exists.
 */
package com.peltara.android.apk.layout;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.LinkedList;

public final class LayoutOnClickParser {
    /**
     * Filled only through addOnClick. Duplicates are kept, and a later call to parse appends to
     * the existing entries.
     */
    public final LinkedList onClickNames;
    public static boolean isNonEmpty(String x) { return !x.isEmpty(); }

    public LayoutOnClickParser(InputStream is) throws org.xmlpull.v1.XmlPullParserException {
        this.onClickNames = new LinkedList<>();
        parse(is);
    }

    public final void parse(InputStream is) {
        NortaDexPullParser parser = new NortaDexPullParser();
        parser.input = new DataInputStream(is);
        parser.inputEncoding = NativeCore.d(1664431279);

        // event 1 ends the document, event 2 starts a tag
        for (int eventType = parser.next(); eventType != 1; eventType = parser.next()) {
            // Only start tags are inspected; tags without the attribute, or with an empty value,
            // add nothing.
            if (eventType == 2) {
                parser.getAttributeString(AttributeName.ON_CLICK)
                        .filter(LayoutOnClickParser::isNonEmpty)
                        .ifPresent(this::addOnClick);
            }
        }
    }

    public final void addOnClick(String path) { onClickNames.add(path); }
}
