package app.supplier

/** Creates a new value on each call. */
interface ValueSupplier {
    fun create(): Any
}
