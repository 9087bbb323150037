package app.collection

/** A list whose whole contents CollectionUpdater.setItems replaces with those of another collection. */
interface ItemList {
    fun setAll(source: Collection<*>)
}
