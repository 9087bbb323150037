/*
 * Holds one lazily created instance: getInstance runs the creator under a lock on first call and
 * returns the stored instance after that. If the creator throws, nothing is stored and the next
 * call tries again.
 */
package com.peltara.androidcommons.factory

open class SingletonHolderWithoutArgs<out T: Any>(creator: () -> T) {
    private val creator: () -> T = creator
    @Volatile private var instance: T? = null

    fun getInstance(): T {
        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator()
                instance = created
                created
            }
        }
    }
}
