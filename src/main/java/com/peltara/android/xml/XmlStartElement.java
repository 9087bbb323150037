/*
 * Reads a start-element node and its attributes. After the common header come the namespace and
 * name indices, then a block of shorts of which only attributeStart and attributeCount are kept.
 * One record follows per attribute; each fills an XmlAttribute and resolves its resource entry
 * through the parser's resourceIds and resource table. Every string field falls back to the same
 * fixed text for -1 or an unknown index.
 */
package com.peltara.android.xml;

import java.io.DataInputStream;
import java.io.IOException;

import com.peltara.utils.ByteUtils;

import app.strings.H_2;

public final class XmlStartElement extends XmlNode
{

    public XmlStartElement(NortaDexPullParser tree)
    {
        super(tree);
    }

    public final XmlAttribute[] getAttributes()
    {
        // Returns the array itself, so changes made by callers are seen here.
        return attributes;
    }

    @Override
    public final void read(DataInputStream stream)
        throws IOException
    {
        super.read(stream);
        // The element's namespace index comes before its name index.
        int namespaceIndex = ByteUtils.reverseInt(stream.readInt());
        String fallback = H_2.d(1261789902);
        if(namespaceIndex != -1)
            namespace = (String)tree.stringPool.getString(namespaceIndex).orElse(fallback);
        else
            namespace = fallback;
        int nameIndex = ByteUtils.reverseInt(stream.readInt());
        if(nameIndex != -1)
            name = (String)tree.stringPool.getString(nameIndex).orElse(fallback);
        else
            name = fallback;
        stream.readShort();
        attributeStart = ByteUtils.swapShort(stream.readShort());
        attributeCount = ByteUtils.swapShort(stream.readShort());
        stream.readShort();
        stream.readShort();
        stream.readShort();
        // A negative count makes this allocation throw NegativeArraySizeException.
        attributes = new XmlAttribute[attributeCount];
        for(int i = 0; i < attributeCount; i++)
        {
            attributes[i] = new XmlAttribute(tree);
            XmlAttribute attribute = attributes[i];
            int attrNamespaceIndex = ByteUtils.reverseInt(stream.readInt());
            if(attrNamespaceIndex != -1)
                attribute.namespace = (String)attribute.tree.stringPool.getString(attrNamespaceIndex).orElse(fallback);
            else
                attribute.namespace = fallback;
            int attrNameIndex = ByteUtils.reverseInt(stream.readInt());
            attribute.nameIndex = attrNameIndex;
            if(attrNameIndex != -1)
                attribute.name = (String)attribute.tree.stringPool.getString(attrNameIndex).orElse(fallback);
            else
                attribute.name = fallback;
            int rawValueIndex = ByteUtils.reverseInt(stream.readInt());
            // Cleared first, so a lookup that throws leaves rawValue null and displayValue falls
            // back to the resource entry or the typed value.
            attribute.rawValue = null;
            if(rawValueIndex != -1)
            {
                try
                {
                    attribute.rawValue = (String)attribute.tree.stringPool.getString(rawValueIndex).orElse(fallback);
                }
                catch(Exception e)
                {
                    XmlAttribute.LOGGER.error(H_2.d(2114278752), e);
                }
            }
            TypedValue2 value = new TypedValue2(attribute.tree);
            attribute.typedValue = value;
            stream.readShort();
            stream.readByte();
            // Of the value's leading fields, the short and the first byte are discarded; only the
            // type and the data are kept.
            value.dataType = stream.readByte();
            value.data = ByteUtils.reverseInt(stream.readInt());
            NortaDexPullParser attributeTree = attribute.tree;
            int index = attribute.nameIndex;
            int[] resourceIds = attributeTree.resourceIds;
            // Example: nameIndex 3 with a resourceIds array of length 2 gives 0, and findEntry(0)
            // is empty, so the attribute gets no entry.
            int resourceId = resourceIds == null || index < 0 || index >= resourceIds.length ? 0 : resourceIds[index];
            attribute.resolvedEntry = attributeTree.resourceTable.findEntry((long)resourceId);
            // Attributes larger than the 20 bytes read here carry extra data
            int extra = attributeStart;
            if(extra > 20)
            {
                // Example: attributeStart 24 skips 4 bytes after each record, while 20 or less
                // skips nothing.
                extra -= 20;
                stream.skipBytes(extra);
            }
        }

    }

    public String name;
    public String namespace;
    public short attributeStart;
    public short attributeCount;
    public XmlAttribute attributes[];
}
