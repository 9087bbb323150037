/*
 * Lazily builds the shared ResourceTable from a table bundled on the class path and found through
 * ResourceTable's class loader. initialize runs once, through LazyInitializer.get. It always
 * returns a table: a missing resource or a parse failure is logged and answered with an empty
 * ResourceTable.
 */
package com.peltara.android.xml;

import com.peltara.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

import app.strings.H_2;

public final class ResourceTableLoader extends org.apache.commons.lang3.concurrent.LazyInitializer
{

    public ResourceTableLoader()
    {
    }

    @Override
    public final Object initialize()
    {
        try
        {
            InputStream rsrcTableStream = IOUtils.getResourceAsStream(H_2.d(2015533888), ResourceTable.class.getClassLoader());
            if(rsrcTableStream != null)
                try(InputStream in = rsrcTableStream)
                {
                    return ResourceTable.parse(in);
                }
            LOGGER.error(H_2.d(61928679));
            return new ResourceTable();
        }
        catch(XmlPullParserException ex)
        {
            LOGGER.error(H_2.d(732368859), ex);
        }
        catch(IOException ex)
        {
            LOGGER.error(H_2.d(732368859), ex);
        }
        return new ResourceTable();
    }

    public static final int ANDROID_PACKAGE_ID;
    public static final org.slf4j.Logger LOGGER;

    static
    {
        // getTypeConfigs compares package ids with this to decide when to merge in the shared
        // table.
        ANDROID_PACKAGE_ID = 1;
        LOGGER = org.slf4j.LoggerFactory.getLogger(ResourceTableLoader.class);
    }
}
