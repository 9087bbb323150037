package app.sorting

/** The key a [SortableItem] is ordered by. */
interface AppComponent : Comparable<AppComponent>
