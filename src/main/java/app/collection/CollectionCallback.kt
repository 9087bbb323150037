package app.collection

/** Creates a new collection on each call. */
interface CollectionCallback {
    fun create(): Any
}
