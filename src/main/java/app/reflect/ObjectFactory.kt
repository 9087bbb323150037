package app.reflect

/** Constructs a new instance of [T] on each call. */
interface ObjectFactory<T : Any> {
    fun construct(): T
}
