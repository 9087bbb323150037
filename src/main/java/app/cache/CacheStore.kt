package app.cache

/** A store of cached values; CollectionUpdater keeps one [Entry] of it. */
class CacheStore {
    /** One cached value. */
    class Entry
}
