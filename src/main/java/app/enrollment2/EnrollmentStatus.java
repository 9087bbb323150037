/*
 * Four enrollment states, with ids 1 to 4 in declaration order, each paired with an integer label.
 * getId and getLabel expose both values, and getEntries returns the cached Kotlin EnumEntries
 * list.
 */
package app.enrollment2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum EnrollmentStatus {
    PendingForPayment(1, 2131953301),
    UnderReview(2, 2131954570),
    Completed(3, 2131952181),
    Canceled(4, 2131951867);

    /**
     * Built once from values(), so it keeps declaration order and getEntries avoids copying the
     * array on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final int id;
    private final int label;

    private EnrollmentStatus(int id, int label) {
        this.id = id;
        this.label = label;
    }

    public static EnumEntries<EnrollmentStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLabel() {
        return this.label;
    }

    public static final class Companion {
    }
}
