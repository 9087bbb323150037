/*
 * Decodes one entry of a resource type chunk from a DataInputAdapter. A simple entry keeps one
 * TypedValue2 in value; a complex entry keeps a map of them keyed by int in values. The entry name
 * comes from keyPool, and every value built here shares the table and valuePool passed to the
 * constructor.
 */
package com.peltara.android.xml;

import java.io.IOException;
import java.util.HashMap;

import com.peltara.utils.ByteUtils;
import com.peltara.utils.DataInputAdapter;

import app.strings.H_2;

public final class ResourceEntry
{

    public ResourceEntry(ResourceTable table, StringPool keys, StringPool values)
    {
        this.table = table;
        keyPool = keys;
        valuePool = values;
    }

    public final boolean isComplex()
    {
        // Only the complex branch of read fills values, so a simple entry answers false and keeps
        // its result in value instead.
        return values != null;
    }

    public final void read(DataInputAdapter stream)
        throws IOException
    {
        // The leading short is read and discarded; the flags and the key index follow it.
        stream.dataStream.readShort();
        short flags = ByteUtils.swapShort(stream.dataStream.readShort());
        int keyIndex = ByteUtils.reverseInt(stream.dataStream.readInt());
        // An index that keyPool cannot resolve gives the fixed fallback name instead of failing.
        name = (String)keyPool.getString(keyIndex).orElse(H_2.d(68179564));
        // Bit 0 of the flags marks a complex entry holding a map of values
        if((flags & 1) == 0)
        {
            TypedValue2 val = new TypedValue2(table, valuePool);
            value = val;
            stream.readShort();
            stream.readByte();
            val.dataType = stream.readByte();
            val.data = ByteUtils.reverseInt(stream.readInt());
            return;
        }
        // Complex layout: a discarded int, then the count, then that many key and value records; a
        // count of zero or below leaves values as an empty map.
        stream.dataStream.readInt();
        int valueCount = ByteUtils.reverseInt(stream.dataStream.readInt());
        values = new HashMap();
        for(int i = 0; i < valueCount; i++)
        {
            int valueKey = ByteUtils.reverseInt(stream.dataStream.readInt());
            TypedValue2 val = new TypedValue2(table, valuePool);
            stream.readShort();
            stream.readByte();
            val.dataType = stream.readByte();
            val.data = ByteUtils.reverseInt(stream.readInt());
            // A repeated key replaces the earlier value.
            values.put(Integer.valueOf(valueKey), val);
        }

    }

    public final ResourceTable table;
    public final StringPool keyPool;
    public final StringPool valuePool;
    public HashMap values;
    public TypedValue2 value;
    public String name;
}
