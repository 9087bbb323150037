/*
 * Delivers SafeBrowsingSetting changes to registered listeners through one shared instance from
 * the companion holder. register, unregister and notifyListeners all lock the instance, so a
 * listener added from another thread during a notification waits until every listener of that
 * round has run. The LinkedHashSet fixes the call order by insertion and drops duplicates.
 */
package com.peltara.safebrowsingcore.internal

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.safebrowsingcore.Listener
import com.peltara.safebrowsingcore.ListenerManager
import com.peltara.safebrowsingcore.Notifier
import com.peltara.safebrowsingcore.SafeBrowsingSetting

class SettingNotifier : Notifier<SafeBrowsingSetting>, ListenerManager<Listener<SafeBrowsingSetting>> {

    private val listeners = LinkedHashSet<Listener<SafeBrowsingSetting>>()

    companion object holder : SingletonHolderWithoutArgs<SettingNotifier>(::SettingNotifier)

    override fun notifyListeners(setting: SafeBrowsingSetting) {
        synchronized(this) {
            // Loops over a snapshot, so changes that a callback makes to the set take effect only
            // for the next setting.
            for (listener: Listener<SafeBrowsingSetting> in listeners.toList()) {
                listener.onUpdate(setting)
            }
        }
    }

    override fun register(listener: Listener<SafeBrowsingSetting>) {
        synchronized(this) {
            listeners.add(listener)
        }
    }

    override fun unregister(listener: Listener<SafeBrowsingSetting>) {
        synchronized(this) {
            listeners.remove(listener)
        }
    }
}
