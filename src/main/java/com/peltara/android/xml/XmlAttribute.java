/*
 * Holds one attribute of a binary XML element, filled by XmlStartElement.read, and renders it as
 * text. When there is no raw string and the attribute's resource entry is complex, the entry's
 * value under key 0x1000000 decides the rendering. It shows the typed value as flag names, an enum
 * name or plain text. Each name is found by looking up a map key that passes
 * ResourceTable.isValidId.
 */
package com.peltara.android.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import app.strings.H_2;

public final class XmlAttribute
{
    public static final org.slf4j.Logger LOGGER;
    public final NortaDexPullParser tree;
    public String name;
    public String rawValue;
    public TypedValue2 typedValue;
    public int nameIndex;
    public String namespace;
    public Optional<ResourceEntry> resolvedEntry;

    public XmlAttribute(NortaDexPullParser parser)
    {
        tree = parser;
    }

    public final Optional resolve(ResourceEntry entry)
    {
        // Called only for complex entries, so values is set. The result is empty when no base
        // value is stored under that key.
        TypedValue2 base = (TypedValue2)entry.values.get(Integer.valueOf(0x1000000));
        return Optional.ofNullable(base).map(value -> describeValue(entry, value));
    }

    public final String describeValue(ResourceEntry entry, TypedValue2 baseValue)
    {
        // The format bits of the base value choose between flag and enum lookup
        int mask = (int)baseValue.data;
        if((mask & 0x20000) == 0x20000)
            return formatFlags(entry, typedValue);
        if((mask & 0x10000) == 0x10000)
        {
            TypedValue2 reference = typedValue;
            for(Map.Entry e : (Set<Map.Entry>)entry.values.entrySet())
            {
                // The first key in HashMap order whose value equals the attribute's data and that
                // resolves to an entry supplies the name. When several values are equal, which one
                // wins is unspecified.
                if(ResourceTable.isValidId(((Integer)e.getKey()).intValue()) && reference.data == ((TypedValue2)e.getValue()).data)
                {
                    Optional<ResourceEntry> entryRef = tree.resourceTable.findEntry((long)((Integer)e.getKey()).intValue());
                    if(entryRef.isPresent())
                        return entryRef.get().name;
                }
            }
            // When no key matches, the entry name and the raw data are formatted instead.
            return String.format(H_2.d(1607890751), new Object[] {
                entry.name, Long.valueOf(reference.data)
            });
        } else
        {
            return typedValue.toString();
        }
    }

    public final String getNamespace()
    {
        return namespace;
    }

    public final String displayValue()
    {
        if(rawValue != null)
            return rawValue;
        else
            return (String)resolvedEntry.filter(ResourceEntry::isComplex).flatMap(entry -> resolve(entry)).orElseGet(() -> typedValue.toString());
    }

    public static void collectName(List parts, ResourceEntry entry)
    {
        parts.add(entry.name);
    }

    public final String formatFlags(ResourceEntry baseEntry, TypedValue2 reference)
    {
        if(reference.data == 0L)
        {
            for(Map.Entry e : (Set<Map.Entry>)baseEntry.values.entrySet())
            {
                if(ResourceTable.isValidId(((Integer)e.getKey()).intValue()) && ((TypedValue2)e.getValue()).data == 0L)
                {
                    Optional<ResourceEntry> symbolicName = tree.resourceTable.findEntry((long)((Integer)e.getKey()).intValue());
                    if(symbolicName.isPresent())
                        return symbolicName.get().name;
                }
            }
            return H_2.d(772153878);
        }
        List parts = new ArrayList();
        for(Map.Entry e : (Set<Map.Entry>)baseEntry.values.entrySet())
        {
            long flag = ((TypedValue2)e.getValue()).data;
            // Example: with flags a=0x1, b=0x2, c=0x3, data 0x3 selects a, b and c, since all of
            // c's bits are set; data 0x1 selects only a. Zero flags never match here.
            if(ResourceTable.isValidId(((Integer)e.getKey()).intValue()) && flag != 0L && (reference.data & flag) == flag)
                tree.resourceTable.findEntry((long)((Integer)e.getKey()).intValue()).ifPresent(entry -> collectName(parts, entry));
        }
        // Names are joined in HashMap iteration order, not sorted by flag value.
        return org.apache.commons.lang3.StringUtils.join(parts, H_2.d(1185921283));
    }

    public final String getName()
    {
        return name;
    }

    static 
    {
        LOGGER = org.slf4j.LoggerFactory.getLogger(XmlAttribute.class);
    }
}
