/*
 * Two enrollment flows, each with a fixed numeric id (1 or 2) read through getId and a stored name
 * string. $ENTRIES holds Kotlin's EnumEntries in declaration order.
 */
package app.enrollment2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

import java.io.Serializable;

public enum EnrollmentFlow implements Serializable {
    NormalEnrollmentFlow(1, "NormalEnrollmentFlow"),
    PendingEnrollmentsInquiryFlow(2, "PendingEnrollmentsInquiryFlow");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int id;
    private final String flowName;

    private EnrollmentFlow(int id, String flowName) {
        this.id = id;
        this.flowName = flowName;
    }

    public final int getId() {
        return this.id;
    }
}
