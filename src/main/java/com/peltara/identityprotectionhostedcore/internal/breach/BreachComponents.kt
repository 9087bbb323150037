/*
 * Lazily builds the breach repository and detail cache on first use and then keeps returning those
 * same instances from BreachComponentHolder fields. Both getters lock on one shared object, and
 * each builds its own BreachPreferences.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import android.content.Context
import com.peltara.androidcommons.wrappers.BuildWrapper
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.identityprotectionhostedcore.internal.breach.db.ContextHolder

internal object BreachComponents {

    @JvmStatic
    fun getRepository(context: Context): BreachRepository {
        // The field is checked again under the lock so that two threads racing on first use build
        // only one repository. The context from that first call is kept, and later contexts are
        // ignored.
        return BreachComponentHolder.syncer ?: synchronized(BreachComponentHolder.INSTANCE) {
            BreachComponentHolder.syncer ?: run {
                val holder = ContextHolder(context)
                val storage = BreachPreferences(context)
                val clocks = SystemWrapper()

                BreachRepository(holder, storage, clocks).also {
                    BreachComponentHolder.syncer = it
                }
            }
        }
    }


    @JvmStatic
    fun getDetailCache(context: Context): BreachManager {
        return BreachComponentHolder.localStore ?: synchronized(BreachComponentHolder.INSTANCE) {
            BreachComponentHolder.localStore ?: run {
                // Any failure here leaves localStore null, so the next call tries again.
                val cache = BreachManager.Factory.create(
                    BreachPreferences(context),
                    BreachStorage(context, BuildWrapper()),
                    SystemWrapper()
                )

                cache.also {
                    BreachComponentHolder.localStore = it
                }
            }
        }
    }
}
