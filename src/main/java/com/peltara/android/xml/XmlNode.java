/*
 * Base of the binary XML node readers. read consumes the line number and comment index that every
 * node starts with. Each subclass calls it first, so that subclass's own fields follow.
 */
package com.peltara.android.xml;

import java.io.DataInputStream;
import java.io.IOException;

import com.peltara.utils.ByteUtils;

import app.strings.H_2;

public class XmlNode
{

    public XmlNode(NortaDexPullParser tree)
    {
        this.tree = tree;
    }

    public void read(DataInputStream stream)
        throws IOException
    {
        lineNumber = ByteUtils.reverseInt(stream.readInt());
        int commentIndex = ByteUtils.reverseInt(stream.readInt());
        // comment stays null when the index is -1.
        if(commentIndex != -1)
            comment = (String)tree.stringPool.getString(commentIndex).orElse(H_2.d(1546231161));
    }

    public final NortaDexPullParser tree;
    public String comment;
    public int lineNumber;
}
