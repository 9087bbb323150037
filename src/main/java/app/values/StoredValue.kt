package app.values

/** A value kept as it is and handed out on each read. */
interface StoredValue
