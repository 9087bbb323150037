/*
 * Wipes locally stored rest client state for a context: a named shared preferences file, all
 * keymaster tokens, and the network settings datastore, in that order.
 */
package com.peltara.restclient

import android.content.Context
import com.peltara.androidcommons.util.SharedPrefsSource
import com.peltara.restclient.internal.KeymasterStore
import com.peltara.restclient.proxy.NetworkSettingsDatastoreFactory
import app.strings.H_2

class RestClientCleaner(
    private val context: Context
) {
    /**
     * Runs the same load, clear and persist steps as DefaultLookoutRestClient.clearTokens, on a
     * store built from the context.
     */
    fun clean() {
        // The preferences name comes from H_2.d.
        val sharedPrefsSource = SharedPrefsSource(context, H_2.d(240123649))
        val keymasterStore = KeymasterStore(context)
        val networkSettingsDatastore = NetworkSettingsDatastoreFactory().createNetworkSettingsDatastore()

        // Clears every entry in that file, and apply writes the change asynchronously.
        sharedPrefsSource.sharedPrefsEditor.clear().apply()

        synchronized(keymasterStore) {
            keymasterStore.ensureLoaded()

            val keys = keymasterStore.tokenCache.keys
            keymasterStore.logger.debug("clearing keymaster store of keys: $keys")
            keymasterStore.tokenCache.clear()

            keymasterStore.persist()
        }

        // A datastore newly created by the factory is cleared last, after the emptied token store
        // has been persisted.
        networkSettingsDatastore.clear()
    }
}
