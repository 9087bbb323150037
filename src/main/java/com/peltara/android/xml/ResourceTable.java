/*
 * Holds the packages of a parsed resource table and looks up entries by resource id. In an id, the
 * top byte selects the package, the next byte the type, and the low 16 bits the entry. parse reads
 * a stream, parsePackages reads each package chunk, and addPackage registers it or merges it into
 * packagesById and packagesByName. All lookups go through getTypeConfigs. The first time it is
 * asked for package id 1 and this table lacks it, it copies in the packages of the lazily loaded
 * shared table.
 */
package com.peltara.android.xml;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.xmlpull.v1.XmlPullParserException;

import com.peltara.utils.ByteUtils;
import com.peltara.utils.DataInputAdapter;

import app.strings.H_2;

public final class ResourceTable
{
    /**
     * The bundled table is parsed on the first get and then reused by every instance's
     * getTypeConfigs.
     */
    public static final ResourceTableLoader sharedTable;
    public static final org.slf4j.Logger LOGGER;
    public final HashMap packagesById;
    /**
     * Filled only when a package id is first seen. A later package with the same name but a new id
     * replaces the earlier mapping.
     */
    public final HashMap packagesByName;
    public final ValueResolver resolver;

    public ResourceTable()
    {
        packagesById = new HashMap();
        packagesByName = new HashMap();
        resolver = new ValueResolver(this);
    }

    // True for ids that fit in 16 bits or that carry a non-zero type byte
    public static boolean isValidId(int id)
    {
        // Example: 0x0000ffff passes the first test and 0x7f010000 the second, while 0x01000000
        // fails both.
        return (0xffff0000 & id) == 0 || (0xff0000 & id) != 0;
    }

    public final List<TypeChunk> getTypeConfigs(long tid)
    {
        // Example: tid 0x7f020001 gives packageId 0x7f and typeId 0x02; the low 16 bits are not
        // used here.
        int packageId = (int)(tid >> 24 & 255L);
        int typeId = (int)(tid >> 16 & 255L);
        // Framework packages are merged in from the bundled table when first asked for
        if(!packagesById.containsKey(Integer.valueOf(packageId)) && packageId == ResourceTableLoader.ANDROID_PACKAGE_ID)
            try
            {
                // get() triggers the one-time load of the bundled table. If that table holds
                // package 1, later calls find it already present and skip this merge.
                for(PackageChunkParser pcp : (Collection<PackageChunkParser>)((ResourceTable)sharedTable.get()).packagesById.values())
                    addPackage(pcp);
            }
            catch(org.apache.commons.lang3.concurrent.ConcurrentException e)
            {
                LOGGER.error(H_2.d(606565248), e);
                return Collections.EMPTY_LIST;
            }
        PackageChunkParser table = (PackageChunkParser)packagesById.get(Integer.valueOf(packageId));
        if(table != null && table.typesById != null)
        {
            // The list stored in the package is returned itself rather than a copy, so callers
            // must not modify it.
            List list = (List)table.typesById.get(Integer.valueOf(typeId));
            if(list != null)
                return list;
            else
                return Collections.EMPTY_LIST;
        } else
        {
            return Collections.EMPTY_LIST;
        }
    }

    public static ResourceTable parse(InputStream stream)
        throws XmlPullParserException, IOException
    {
        ResourceTable table = new ResourceTable();
        try
        {
            DataInputAdapter input = new DataInputAdapter(stream);
            ChunkHeader header = new ChunkHeader();
            header.readHeader(input, true);
            // Only a header of type 2 leads to package parsing; any other type gives an empty
            // table.
            if(header.type == 2)
                try
                {
                    // Running out of data partway keeps the packages added before the end.
                    table.parsePackages(input);
                }
                catch(EOFException ex) { }
            return table;
        }
        catch(ResourceParseException ex)
        {
            // Only ResourceParseException is rewrapped, with the original kept as the cause; other
            // IOExceptions pass through unchanged.
            XmlPullParserException t = new XmlPullParserException(H_2.d(743805467));
            t.initCause(ex);
            throw t;
        }
    }

    public final void parsePackages(DataInputAdapter stream)
        throws IOException
    {
        // The count comes first, then one string pool that is handed to every package parser read
        // below.
        int packageCount = ByteUtils.reverseInt(stream.dataStream.readInt());
        ChunkHeader typesHeader = new ChunkHeader();
        typesHeader.readChunk(stream);
        StringPool keyPool = new StringPool(typesHeader);
        keyPool.readHeader(stream);
        for(int i = 0; i < packageCount; i++)
        {
            ChunkHeader header = new ChunkHeader();
            try
            {
                header.readHeader(stream, true);
            }
            catch(EOFException ex)
            {
                // A stream that ends before all counted packages are read returns early and keeps
                // those already added.
                return;
            }
            PackageChunkParser parser = new PackageChunkParser(this, header, keyPool);
            parser.parse(stream);
            addPackage(parser);
        }
    }

    public final void addPackage(PackageChunkParser packageTable)
    {
        if(packagesById.containsKey(Integer.valueOf(packageTable.packageId)))
        {
            PackageChunkParser pct = (PackageChunkParser)packagesById.get(Integer.valueOf(packageTable.packageId));
            // Merging needs both the id and the name to match. If the names differ, a warning is
            // logged and the incoming package is dropped.
            if(pct.packageId == packageTable.packageId && pct.packageName.equals(packageTable.packageName))
            {
                Iterator iterator = packageTable.typesById.values().iterator();
                while(iterator.hasNext())
                {
                    for(TypeChunk typeChunk : (List<TypeChunk>)iterator.next())
                        pct.addType(packageTable, typeChunk);
                }

                for(TypeSpecChunk entry : (Collection<TypeSpecChunk>)packageTable.typeSpecsById.values())
                {
                    pct.typeSpecsById.put(Integer.valueOf(entry.id), entry);
                }

            } else
            {
                PackageChunkParser.logger.warn(String.format(H_2.d(1526940241), new Object[] {
                    pct.packageName, Integer.valueOf(pct.packageId), packageTable.packageName, Integer.valueOf(packageTable.packageId)
                }));
            }
        } else
        {
            packagesById.put(Integer.valueOf(packageTable.packageId), packageTable);
            packagesByName.put(packageTable.packageName, packageTable);
        }
    }

    public final Optional<ResourceEntry> findEntry(long resourceId)
    {
        if(resourceId > 0L)
        {
            int entryId = (int)(resourceId & 65535L);
            // The first configuration in list order that holds the entry wins, with no preference
            // between configurations.
            for(TypeChunk configurations : getTypeConfigs(resourceId))
            {
                ResourceEntry entry = (ResourceEntry)configurations.entries.get(entryId);
                if(entry != null)
                    return Optional.of(entry);
            }

        }
        return Optional.empty();
    }

    static 
    {
        sharedTable = new ResourceTableLoader();
        LOGGER = org.slf4j.LoggerFactory.getLogger(ResourceTable.class);
    }
}
