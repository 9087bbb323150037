/*
 * Reads a CDATA node. After the common node header, a string-pool index gives text; -1 or an index
 * the pool cannot resolve gives a fixed fallback. The trailing typed-value fields are then
 * consumed without being kept.
 */
package com.peltara.android.xml;

import java.io.DataInputStream;
import java.io.IOException;

import com.peltara.utils.ByteUtils;

import app.strings.H_2;

public final class XmlCdata extends XmlNode
{

    public XmlCdata(NortaDexPullParser tree)
    {
        super(tree);
    }

    @Override
    public final void read(DataInputStream stream)
        throws IOException
    {
        super.read(stream);
        int value = ByteUtils.reverseInt(stream.readInt());
        String fallback = H_2.d(653463884);
        if(value == -1)
            text = fallback;
        else
            text = (String)tree.stringPool.getString(value).orElse(fallback);
        stream.readShort();
        stream.skip(1L);
        stream.readByte();
        stream.readInt();
    }

    public String text;
}
