package errors

/**
 * A scanned passport lacks a field that the earlier scan held: [field] names it, [detail] holds
 * both scans' values (JSON) for the audit.
 */
class NullabilityException(val field: String?, val detail: String?) : Exception(field)
