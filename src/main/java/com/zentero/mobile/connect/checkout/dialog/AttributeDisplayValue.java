package com.zentero.mobile.connect.checkout.dialog;

import com.peltara.android.xml.XmlAttribute;

import java.util.function.Function;

/** Maps a binary-XML attribute to the text it shows (NortaDexPullParser.getAttributeString). */
public final class AttributeDisplayValue implements Function<Object, String> {
    public final int mode;

    public AttributeDisplayValue(int mode) {
        this.mode = mode;
    }

    @Override
    public String apply(Object attribute) {
        return ((XmlAttribute) attribute).displayValue();
    }
}
