/*
 * Help subtopics. Each subtopic has its own id, numbered 1 to 16 in declaration order, and the id
 * of the HelpCategory it belongs to. Ids must stay unique, because getId is the only value the
 * enum returns.
 */
package app.helpsupport;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum HelpSubCategory {


    //region category general
    ACTIVE_COUNTRIES(1,1),
    APPROVAL_TIME(2,1),
    CHANGE_INFORMATION(3,1),
    GENERAL_SUGGESTION(4,1),
    GENERAL_OTHER(5,1),
    //endregion

    //region notification category
    ENROLLMENT_EMAIL_NOT_RECEIVED(6,2),
    DELAY_OTP(7,2),
    NOTIFICATIONS_OTHER(8,2),
    //endregion

    //region scan category
    PASSPORT_SCAN(9,3),
    NFC(10,3),
    FINGER_SCAN(11,3),
    FACE_CAPTURE(12,3),
    MEDICAL_REPORT(13,3),
    SCAN_OTHER(14,3),
    //endregion

    //region enrollment category
    ENROLLMENT_DELAY(15,4),
    ENROLLMENT_OTHER(16,4);
    //endregion


    private final int id;
    /**
     * Equals getId of the parent HelpCategory; for example, NFC stores 3, which is SCAN.
     */
    private final int categoryID;

    HelpSubCategory(int id,int categoryID){
        this.id = id;
        this.categoryID = categoryID;
    }

    private static final EnumEntries<HelpSubCategory> entries = EnumEntriesKt.enumEntries(values());

    public final int getId() {
        return id;
    }
}
