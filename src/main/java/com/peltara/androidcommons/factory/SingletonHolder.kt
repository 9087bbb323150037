package com.peltara.androidcommons.factory

/**
 * Lazily creates a single instance from the given argument on first use.
 */
open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private val creator: (A) -> T = creator
    @Volatile private var instance: T? = null

    /**
     * Every call takes the lock, so creator runs at most once; later arguments are ignored once an
     * instance exists.
     */
    fun getInstance(arg: A): T {
        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator(arg)
                instance = created
                created
            }
        }
    }
}
