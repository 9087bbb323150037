/*
 * Wipes identity protection's on-device caches and the REST client's stored service tokens. The
 * user information cache and both breach stores are built from the context at construction.
 * clearCaches resets the class-level cached user information, then clears the preferences store
 * and each breach store, logging before and after. clearServiceTokens drops the tokens for the two
 * configured service names.
 */
package com.peltara.identityprotectionhostedcore.internal

import android.content.Context
import com.peltara.identityprotectionhostedcore.IdProHostedCoreStoredDataHelper
import com.peltara.identityprotectionhostedcore.breach.BreachAlertConfig
import com.peltara.identityprotectionhostedcore.internal.breach.BreachComponents
import com.peltara.identityprotectionhostedcore.internal.breach.BreachManager
import com.peltara.identityprotectionhostedcore.internal.breach.BreachRepository
import com.peltara.identityprotectionhostedcore.internal.userinformation.cache.UserInformationCache
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationConfig
import com.peltara.restclient.LookoutRestClientFactory
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.H_2

internal class IdProHostedCoreDataManager(
    context: Context,
    private val restClientFactory: LookoutRestClientFactory,
    private val userInformationConfig: UserInformationConfig,
    private val breachAlertConfig: BreachAlertConfig
) : IdProHostedCoreStoredDataHelper {

    /**
     * This cache is built per instance, yet clearCaches also resets the class-level user
     * information value, which is shared beyond this object.
     */
    private val userInformationCache: UserInformationCache = UserInformationCache(context)
    private val breachDataCache: BreachRepository = BreachComponents.getRepository(context)
    private val breachStorage: BreachManager = BreachComponents.getDetailCache(context)
    private val logger: Logger = LoggerFactory.getLogger(IdProHostedCoreDataManager::class.java)

    override fun clearCaches() {
        logger.info(H_2.d(2049623846))
        // Reset the shared cached value and the cache's backing store
        UserInformationCache.CachedUserInformation.userInformation = null
        userInformationCache.prefsStore.clear()
        // The breach repository and the detail cache are separate stores, so each needs its own
        // clear call.
        breachDataCache.clear()
        breachStorage.clear()
        logger.info(H_2.d(1619215326))
    }

    override fun clearServiceTokens() {
        // Tokens are cleared by service name, so each configured service needs its own call.
        restClientFactory.getRestClient().clearTokenStoreUsingServiceName(userInformationConfig.getServiceName())
        restClientFactory.getRestClient().clearTokenStoreUsingServiceName(breachAlertConfig.getServiceName())
    }
}
