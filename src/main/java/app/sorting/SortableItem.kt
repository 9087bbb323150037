package app.sorting

/** Abstract implementation of an element that can be sorted. */
abstract class SortableItem : Comparable<SortableItem> {

    /**
     * The key used to compare [SortableItem] elements.
     */
    abstract fun sortKey(): AppComponent

    /**
     * Inherited implementation of [Comparable] that utilises the [sortKey]
     * for comparison between two [SortableItem] elements.
     */
    override fun compareTo(other: SortableItem): Int {
        // Ordering depends only on the keys. Items with equal keys compare as 0, so a sorted set
        // keeps just one of them.
        return sortKey().compareTo(other.sortKey())
    }
}
