package com.peltara.identityprotectionhostedcore.breach

import android.content.Context
import com.peltara.identityprotectionhostedcore.internal.breach.BreachAlertManagerImpl

private object BreachServiceHolder {
    /**
     * Volatile makes a service set under the lock visible to threads that read it without the
     * lock.
     */
    @Volatile
    var service: BreachAlertManagerImpl? = null
}

/**
 * A factory class that creates an instance of [BreachAlertManager]
 */
class BreachAlertManagerFactory {

    /**
     * Gets an instance of [BreachAlertManager] that is ready to use
     *
     * @param context the application's context
     * @param breachAlertConfig the [BreachAlertConfig] instance
     */
    fun getInstance(context: Context, breachAlertConfig: BreachAlertConfig): BreachAlertManager {
        // Double-checked locking: only the first call's context and config build the service.
        // Later arguments are ignored.
        val instance = BreachServiceHolder.service
        return instance ?: synchronized(BreachServiceHolder) {
            BreachServiceHolder.service ?: BreachAlertManagerImpl(context, breachAlertConfig).also {
                BreachServiceHolder.service = it
            }
        }
    }
}
