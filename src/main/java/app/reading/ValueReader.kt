package app.reading

import app.values.ValueSource

/** Reads a value out of a [ValueSource]. */
interface ValueReader {
    fun read(source: ValueSource): Any
}
