/*
 * Reads a start-namespace node into prefix and uri. After the common node header come two
 * string-pool indices in that order. An index of -1, or one the pool cannot resolve, gives the
 * same fixed fallback for either field.
 */
package com.peltara.android.xml;

import java.io.DataInputStream;
import java.io.IOException;

import com.peltara.utils.ByteUtils;

import app.strings.H_2;

public final class XmlNamespace extends XmlNode
{

    public XmlNamespace(NortaDexPullParser tree)
    {
        super(tree);
    }

    @Override
    public final void read(DataInputStream stream)
        throws IOException
    {
        super.read(stream);
        int prefixIndex = ByteUtils.reverseInt(stream.readInt());
        String fallback = H_2.d(684549056);
        if(prefixIndex == -1)
            prefix = fallback;
        else
            prefix = (String)tree.stringPool.getString(prefixIndex).orElse(fallback);
        int uriIndex = ByteUtils.reverseInt(stream.readInt());
        if(uriIndex == -1)
            uri = fallback;
        else
            uri = (String)tree.stringPool.getString(uriIndex).orElse(fallback);
    }

    public String prefix;
    public String uri;
}
