/*
 * Turns a TypedValue2 into display text using a ResourceTable. A value of data type 1 is treated
 * as a reference whose id selects the type configurations, and the entry is read from each of
 * them. Any other value, or a formatter without a table, just uses toString.
 */
package com.peltara.android.xml;

import java.util.List;

public final class ResourceValueFormatter
{

    public ResourceValueFormatter(ResourceTable table)
    {
        this.table = table;
    }

    // References are resolved to the value of the highest-density configuration
    public final String format(TypedValue2 value)
    {
        ResourceTable resourceTable = table;
        if(resourceTable != null && value.dataType == 1)
        {
            List<TypeChunk> configurations = resourceTable.getTypeConfigs(value.data);
            if(configurations != null)
            {
                // Example: entries at densities 160, 480 and 240 give the 480 text. With equal
                // densities the earlier configuration is kept, because the test is strictly
                // greater.
                int density = Integer.MIN_VALUE;
                String result = null;
                for(TypeChunk currentConfiguration : configurations)
                {
                    if(currentConfiguration.density > density)
                    {
                        ResourceEntry currentEntry = (ResourceEntry)currentConfiguration.entries.get((int)(value.data & 0xffffL));
                        TypedValue2 tempValue = currentEntry != null ? currentEntry.value : null;
                        if(tempValue != null)
                        {
                            result = tempValue.toString();
                            density = currentConfiguration.density;
                        }
                    }
                }
                // Null when no configuration holds a simple value for the entry; complex entries
                // have no value and are passed over.
                return result;
            } else
            {
                return null;
            }
        } else
        {
            return value.toString();
        }
    }

    public final ResourceTable table;
}
