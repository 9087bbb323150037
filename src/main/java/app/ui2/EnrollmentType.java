package app.ui2;

public enum EnrollmentType {
    GENERIC(0),
    PENDING_ENROLLMENT_PAYMENT(1);

    private static final w9.a_2 $ENTRIES = Ae.h_2.e(values());
    private final int id;

    /**
     * id is stored explicitly, so reordering constants leaves it unchanged.
     */
    EnrollmentType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
