/*
 * Help topic categories with fixed ids from 1 to 4. HelpSubCategory entries point at these ids
 * through their categoryID values.
 */
package app.helpsupport;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum HelpCategory {

    GENERAL(1),
    NOTIFICATIONS(2),
    SCAN(3),
    ENROLLMENT(4);


    private final int id;

    HelpCategory(int id){
        this.id = id;
    }

    private static final EnumEntries<HelpCategory> entries = EnumEntriesKt.enumEntries(values());

    public final int getId() {
        return id;
    }
}
