/*
 * Base for manifest elements with a name, an icon and intent filters, plus a shared loop over
 * child elements. parseCommonAttributes consumes events up to the element's own end tag. It keeps
 * one child kind in intentFilters and hands every other start tag to the subclass's parseChild;
 * findIntentFilter later searches that list by name.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;
import functions.MetaPropertyValue;

import java.util.LinkedList;
import java.util.Optional;

public abstract class ManifestComponent2 {
    public String name;
    public Optional<String> icon;

    public final LinkedList<MetaProperty> intentFilters = new LinkedList<>();

    public abstract void parseChild(NortaDexPullParser parser);

    public void parseCommonAttributes(final NortaDexPullParser parser) {
        parser.getAttributeBoolean(AttributeName.ENABLED).orElse(true);
        parser.getAttributeString(AttributeName.PERMISSION);

        // read child elements until this element's end tag (event 3 ends a tag, 2 starts one)
        int endDepth = parser.elementStack.size();
        int eventType = parser.next();
        while ((eventType != 3)
                || (parser.elementStack.size() != endDepth)) {

            if (eventType == 2) {
                final String name = parser.getName();
                if (NativeCore.d(515042018).equals(name)) {
                    intentFilters.add(MetaProperty.parse(parser));
                } else {
                    this.parseChild(parser);
                }
            }
            eventType = parser.next();
        }
    }

    /**
     * Returns the first entry whose name equals the argument, mapped through MetaPropertyValue; no
     * match gives empty.
     */
    public final Optional<String> findIntentFilter(final String name) {
        return intentFilters.stream()
                .map(MetaProperty.class::cast)
                .filter(mp -> mp.name.equals(name))
                .findFirst()
                .flatMap(new MetaPropertyValue());
    }


}
