/*
 * Keeps named entries in an ordered list of sections, where each section is a list or a null
 * placeholder. `add` appends to the current section and creates that section on first use. When it
 * creates the section, `deferredNulls` decides how many null sections go in ahead of it.
 * `findByName` walks sections from last to first and returns the first entry whose owner equals
 * the given string.
 */
package app.session2;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

/**
 * Entries grouped into sections; lookups search the most recent section first.
 */
public class EntryIndex {

    public List<QualifiedName> fastLookupList;
    public int deferredNulls = 0;
    public List<List<QualifiedName>> sections = new ArrayList<List<QualifiedName>>();

    /**
     * When `fastLookupList` is null, a new section is created and appended. Before it,
     * `deferredNulls - 1` null sections are added. For example, with `deferredNulls` = 3, two
     * nulls are added, so the new list lands third, and the counter resets to 0. While
     * `fastLookupList` is non-null, `deferredNulls` is not consulted.
     */
    public void add(QualifiedName name) {
        if (fastLookupList == null) {
            if (deferredNulls > 0) {
                for (int i = 0; i < deferredNulls - 1; i++) {
                    sections.add(null);
                }
                deferredNulls = 0;
            }
            fastLookupList = new ArrayList<QualifiedName>();
            sections.add(fastLookupList);
        }
        fastLookupList.add(name);
    }

    public QualifiedName findByName(String criteria) {
        // A null criteria is replaced by a fixed string, so `equals` is never called on null.
        if (criteria == null) {
            criteria = NativeCore.d(1703438581);
        }
        List<QualifiedName> section;
        for (int s = sections.size() - 1; s >= 0; s--) {
            section = sections.get(s);
            // Null placeholder sections are skipped, so they never match.
            if (section != null) {
                for (int i = 0; i < section.size(); i++) {
                    QualifiedName name = section.get(i);
                    if (criteria.equals(name.owner)) {
                        return name;
                    }
                }
            }
        }
        return null;
    }
}
