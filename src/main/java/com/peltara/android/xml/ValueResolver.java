package com.peltara.android.xml;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import app.strings.H_2;

public final class ValueResolver extends ResourceChunk
{

    public ValueResolver(ResourceTable table)
    {
        this.table = table;
    }

    // Picks the value whose configuration locale best matches the default locale
    public final TypedValue2 resolve(long resourceId)
    {
        Locale locale = Locale.getDefault();
        int entryId = (int)(resourceId & 65535L);
        HashMap candidates = new HashMap();
        for(TypeChunk configurations : table.getTypeConfigs(resourceId))
        {
            Locale candidateLocale = configurations.getLocale();
            // For each locale only the first configuration in list order that has a plain value is
            // kept.
            if(!candidates.containsKey(candidateLocale))
            {
                ResourceEntry entry = (ResourceEntry)configurations.entries.get(entryId);
                if(entry != null)
                {
                    TypedValue2 value = entry.value;
                    if(value != null)
                        candidates.put(candidateLocale, value);
                }
            }
        }

        if(!candidates.isEmpty())
        {
            // Root is moved to the end, so a locale-specific value is chosen over a root one;
            // for en_US the order becomes en_US, en, ROOT.
            List<Locale> candidateLocales = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_DEFAULT).getCandidateLocales(H_2.d(1404513046), locale);
            Locale root = Locale.ROOT;
            candidateLocales.remove(root);
            candidateLocales.add(root);
            for(Locale currentLocale : candidateLocales)
            {
                if(candidates.containsKey(currentLocale))
                    return (TypedValue2)candidates.get(currentLocale);
            }
        }
        // Null when no configuration holds a plain value, which includes complex entries.
        return null;
    }

    public final ResourceTable table;
}
