/*
 * Kinds of Contact Us request. Each kind carries a fixed numeric id from 1 to 3, which getId
 * returns.
 */
package app.helpsupport;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ContactUsType {

    INQUIRY(1),
    ISSUE(2),
    SUGGESTION(3),
    ;

    private final int id;

    ContactUsType(int id){
        this.id = id;
    }

    private static final EnumEntries<ContactUsType> entries = EnumEntriesKt.enumEntries(values());

    public final int getId() {
        return id;
    }
}
