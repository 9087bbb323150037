package com.peltara.identityprotectionhostedcore

/**
 * Clears what identity protection keeps on the device: its caches and its service tokens.
 */
interface IdProHostedCoreStoredDataHelper {

    fun clearCaches()

    fun clearServiceTokens()
}
