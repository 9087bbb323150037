/*
 * Abstract contract for updating ItemList contents; setItems by default replaces everything in the
 * list through setAll.
 */
package app.collection

import app.cache.CacheStore

abstract class CollectionUpdater() {

    constructor(@Suppress("UNUSED_PARAMETER") flag: Int) : this()

    abstract fun reset(list: ItemList)
    abstract fun swap(from: ItemList, to: ItemList)

    open fun setItems(list: ItemList, source: Collection<*>) {
        list.setAll(source)
    }

    companion object {
        /**
         * Volatile, so a new entry written by one thread is seen by all others.
         */
        @Volatile
        @JvmField
        var cache: CacheStore.Entry? = null
    }
}
