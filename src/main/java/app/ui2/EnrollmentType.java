/*
 * Two enrollment kinds, each with a fixed numeric id: GENERIC is 0 and PENDING_ENROLLMENT_PAYMENT
 * is 1.
 */
package app.ui2;

public enum EnrollmentType {
    GENERIC(0),
    PENDING_ENROLLMENT_PAYMENT(1);

    private static final kotlin.enums.EnumEntries<EnrollmentType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int id;

    EnrollmentType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
