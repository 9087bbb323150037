package com.peltara.appssecurity.android.scan;

/**
 * Describes the heuristic associated with a scan threat.
 */
public enum ScanHeuristic {

    /**
     * Undefined Behavior
     */
    UNDEFINED(24),

    /**
     * Abnormal header size
     */
    ABNORMAL_HEADER_SIZE(1),

    /**
     * Zip validation
     */
    ZIP_VALIDATION(2),

    /**
     * Whitelisting detection
     */
    WHITELIST(3),

    /**
     * Android whitelisting detection
     */
    ANDROID_WHITELIST(4),
    
    /**
     * Class interface detection
     */
    ABNORMAL_CLASS_INTERFACES(5),

    /**
     * Type order detection
     */
    ABNORMAL_TYPE_ORDER(6),

    /**
     * sub string detection
     */
    CONTAINS_SEQUENCE(7),

    /**
     * Package signature detection
     */
    PACKAGE_SIGNER_EQUIVALENCE(8),

    /**
     * Signature integrity validation
     */
    SIGNATURE_INTEGRITY_VALIDATION(9),

    /**
     * DEX file
     */
    DEX(10),

    /**
     * Abnormal link section detection
     */
    ABNORMAL_LINK_SECTION(11),

    /**
     * Type descriptor detection
     */
    ABNORMAL_TYPE_DESCRIPTOR(12),

    /**
     * Security db detection
     */
    SECURITY_DB(13),

    /**
     * Duplicate package entry
     */
    DUPLICATE_PACKAGE_ENTRY(14),

    /**
     * The label (human friendly name) is suspiciously long (this may indicate obfuscation).
     */
    LONG_LABEL(15),

    /**
     * Suspicious application intelligence
     */
    APP_INTEL(16),

    /**
     * Non contiguous section detection
     */
    NON_CONTIGUOUS_SECTION(17),

    /**
     * Endian magic detection
     */
    ABNORMAL_ENDIAN_MAGIC(18),

    /**
     * Android test signature detection
     */
    ANDROID_TEST_SIGNATURE(19),

    /**
     * generic signature detection datapoint
     */
    SIGNATURE_HEURISTIC(20),

    /**
     * String table sort order heuristic.
     */
    ABNORMAL_STRING_SORT(21),

    /**
     * Heuristic for identifying plain strings within a file
     */
    CONTAINS_PATTERN(22),

    /**
     * Public path detection on class structure
     */
    ABNORMAL_CLASS_PATH(23),

    /**
     * String Match heuristic datapoint
     */
    STRING_PRESENT(25),

    /**
     * Checks the presence of a class
     */
    CLASS_DEFINED(26),

    /**
     * Determines if a string matches the given pattern
     */
    STRING_MATCHES(27),

    /**
     * Checks for a byte sequence surrounded by a signature
     */
    RESOURCE_SIGNATURE(28),

    /**
     * Suspicious application package name match detected
     */
    KNOWN_PACKAGE(29),

    /**
     * Suspicious application package name match detected (client side)
     */
    CLIENT_KNOWN_PACKAGE(30),

    /**
     * Known malicious basic signature
     */
    BASIC_KNOWN_FILE(31),

    /**
     * Known malicious file signature detection
     */
    KNOWN_FILE(32),

    /**
     * Application signed with a known malicious certificate
     */
    KNOWN_SIGNER(33),

    /**
     * Iso base media validation
     */
    ISO_MEDIA_VALIDATION(35),

    /**
     * Id3 validation
     */
    ID3_MEDIA_VALIDATION(36),

    /**
     * Suspicious application version info
     */
    PACKAGE_VERSION(37),

    /**
     * Suspicious application version info (client side)
     */
    CLIENT_PACKAGE_VERSION(38);

    /**
     * This value is set per constant and is independent of declaration order. UNDEFINED is
     * declared first but carries 24, and no constant carries 34. For example, STRING_PRESENT has
     * ordinal 24 but value 25, and ISO_MEDIA_VALIDATION has ordinal 33 but value 35. Code that
     * maps heuristics to numbers must use this field, not ordinal(). Looking up 24 by ordinal
     * gives STRING_PRESENT, while looking it up by value gives UNDEFINED.
     */
    public final int value;

    ScanHeuristic(int value) {
        this.value = value;
    }
}
