package app.values

/** Where a [app.reading.ValueReader] reads a value from. */
interface ValueSource
