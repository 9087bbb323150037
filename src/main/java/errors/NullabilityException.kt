package errors

/** A scanned passport lacks a field that the earlier scan held: [field] names it, [detail] compares both. */
class NullabilityException(
    @JvmField val field: String?,
    @JvmField val detail: String?,
) : Exception(field)
