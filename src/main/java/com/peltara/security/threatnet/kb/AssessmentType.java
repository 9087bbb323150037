package com.peltara.security.threatnet.kb;

/** The kind of an assessment, by the internal name the policy and the databases use. */
public final class AssessmentType {
    public static final AssessmentType SECURITY = new AssessmentType("security", 1);
    public static final AssessmentType PRIVACY = new AssessmentType("privacy", 2);

    private final String internalName;
    private final int id;

    private AssessmentType(String internalName, int id) {
        this.internalName = internalName;
        this.id = id;
    }

    /** The known type of that name, or a new type (id 0) for a name the app does not know. */
    public static AssessmentType create(String internalName) {
        for (AssessmentType type : new AssessmentType[] {SECURITY, PRIVACY}) {
            if (type.internalName.equalsIgnoreCase(internalName)) {
                return type;
            }
        }
        return new AssessmentType(internalName, 0);
    }

    public String getInternalName() {
        return internalName;
    }

    public int getID() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AssessmentType
                && ((AssessmentType) other).internalName.equalsIgnoreCase(internalName);
    }

    @Override
    public int hashCode() {
        return internalName.toLowerCase(java.util.Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return internalName;
    }
}
