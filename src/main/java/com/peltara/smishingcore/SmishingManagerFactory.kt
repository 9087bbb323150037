/*
 * Builds one process-wide SmishingManagerImpl from injected collaborators, using double-checked
 * locking on an instance held in the companion. Because the instance is shared across factories,
 * the first factory to read the getter fixes the dependencies, and later factories receive that
 * same object even with other arguments.
 */
package com.peltara.smishingcore

import com.peltara.contactandmessages.ContactsCoreApi
import com.peltara.contactandmessages.MessageFetcher
import com.peltara.deviceconfig.model.SmishingDeviceConfig
import com.peltara.smishingcore.internal.MobileMessageEventSender
import com.peltara.smishingcore.internal.SmishingCustomThreatMessageFetcher
import com.peltara.smishingcore.internal.SmishingManagerImpl
import com.peltara.smishingcore.internal.SmishingPrefs

class SmishingManagerFactory (
    private val mobileMessageEventSender: MobileMessageEventSender,
    private val contactsCoreApi: ContactsCoreApi,
    private val messageFetcher: MessageFetcher,
    private val smishingPrefs: SmishingPrefs,
    private val smishingDeviceConfig: SmishingDeviceConfig,
    private val customThreatMessageFetcher: SmishingCustomThreatMessageFetcher,
    private val smishingPermissionsManager: SmishingPermissionsManager
) {
    companion object {
        /**
         * Volatile makes the fully built instance, written by one thread, visible to threads that
         * read it outside the lock.
         */
        @Volatile
        private var instance: SmishingManagerImpl? = null
    }

    val smishingManager: SmishingManager
        get() {
            // The volatile read skips the lock once built; the check is repeated inside the lock
            // for callers racing on any factory.
            return instance ?: synchronized(SmishingManagerFactory) {
                // Only one thread at a time runs this under the companion-object lock, so at most
                // one impl is created. If the constructor throws, instance stays null and the next
                // call tries again.
                instance ?: SmishingManagerImpl(
                    mobileMessageEventSender,
                    contactsCoreApi,
                    messageFetcher,
                    smishingPrefs,
                    smishingDeviceConfig,
                    customThreatMessageFetcher,
                    smishingPermissionsManager
                ).also {
                    instance = it
                }
            }
        }
}
