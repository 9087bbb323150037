package app.enrollment.parcelable;

/** Verification state of an IdentityRecord; UNDEFINED until one is known. */
public enum VerificationStatus {
    UNDEFINED
}
