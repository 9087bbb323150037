package app.payment3;

/**
 * Whether a brand asks for a field (FieldRules.requirement). CardPaymentFragment shows the field
 * for REQUIRED and OPTIONAL and hides it otherwise.
 */
public enum FieldRequirement {
    REQUIRED,
    OPTIONAL,
    NONE
}
