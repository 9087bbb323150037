package app.enrollment2;

import app.util2.SharedHelpers;
import util.enums.EnumList;

/**
 * Ids run from 1 to 4 in declaration order. The label int is passed in per constant and returned
 * unchanged.
 */
public enum EnrollmentStatus {
    PendingForPayment(1, 2131953301),
    UnderReview(2, 2131954570),
    Completed(3, 2131952181),
    Canceled(4, 2131951867);

    private static final EnumList $ENTRIES = SharedHelpers.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final int id;
    private final int label;

    private EnrollmentStatus(int id, int label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Returns the same list instance on every call, built once from values().
     */
    public static EnumList<EnrollmentStatus> getEntries() {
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
