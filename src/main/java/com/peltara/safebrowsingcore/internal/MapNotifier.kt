/*
 * Fans out Map updates to registered listeners, with registration, removal and delivery all
 * serialized on the monitor of the single holder-provided instance. Listeners live in a
 * LinkedHashSet, so each one is called once per update in registration order, and registering the
 * same listener twice has no extra effect.
 */
package com.peltara.safebrowsingcore.internal

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.safebrowsingcore.Listener
import com.peltara.safebrowsingcore.ListenerManager
import com.peltara.safebrowsingcore.Notifier

class MapNotifier : Notifier<Map<*, *>>, ListenerManager<Listener<Map<*, *>>> {

    private val listeners = LinkedHashSet<Listener<Map<*, *>>>()

    override fun notifyListeners(map: Map<*, *>) {
        synchronized(this) {
            // Iterating a copy lets a listener register or unregister from inside onUpdate on the
            // same thread (the lock is reentrant) without disturbing this loop; such changes take
            // effect from the next notification.
            for (listener: Listener<Map<*, *>> in listeners.toList()) {
                listener.onUpdate(map)
            }
        }
    }

    override fun register(listener: Listener<Map<*, *>>) {
        synchronized(this) {
            listeners.add(listener)
        }
    }

    override fun unregister(listener: Listener<Map<*, *>>) {
        synchronized(this) {
            listeners.remove(listener)
        }
    }

    companion object holder : SingletonHolderWithoutArgs<MapNotifier>(::MapNotifier)
}
