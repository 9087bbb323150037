/*
 * Reads an end-namespace node. After the common node header it consumes two string-pool index
 * fields, prefix then uri, and looks each one up only when it is non-negative.
 */
package com.peltara.android.xml;

import java.io.DataInputStream;
import java.io.IOException;

import com.peltara.utils.ByteUtils;

import app.strings.H_2;

public final class XmlEndNamespace extends XmlNode
{

    public XmlEndNamespace(NortaDexPullParser tree)
    {
        super(tree);
    }

    @Override
    public final void read(DataInputStream stream)
        throws IOException
    {
        super.read(stream);
        int value = ByteUtils.reverseInt(stream.readInt());
        String fallback = H_2.d(1660209591);
        if(value >= 0)
        {
            String prefix = (String)tree.stringPool.getString(value).orElse(fallback);
        }
        value = ByteUtils.reverseInt(stream.readInt());
        if(value >= 0)
        {
            String uri = (String)tree.stringPool.getString(value).orElse(fallback);
        }
    }
}
