package com.peltara.identityprotectionhostedcore.breach

import com.peltara.androidcommons.LookoutException
import com.peltara.identityprotectionhostedcore.IdProHostedCoreResultListener

/**
 * This defines an interface for all of the functions that can be used in the API
 */
interface BreachAlertManager {

    /**
     * Fetches the user's breach alert data and returns the breach alert guids:
     * - Supports filtering the breach alerts using the [BreachFetchType]
     *
     * @param breachFetchType returns specific breach list depending on the fetch type
     */
    fun fetchBreaches(
        listener: IdProHostedCoreResultListener<List<String>>,
        breachFetchType: BreachFetchType = BreachFetchType.ALL_BREACHES,
    )

    /**
     * Fetches all the details of the breach alerts for the supplied guid
     *
     * @param breachGuid unique identifier of the breach
     */
    @Throws(LookoutException::class)
    fun fetchBreachDetail(
        breachGuid: String,
        listener: IdProHostedCoreResultListener<BreachAlertDetail>,
    )

    /**
     * Archives the breach specified with the breach guid
     */
    fun archiveBreach(
        guid: String,
        listener: IdProHostedCoreResultListener<String>,
    )

    /**
     * Clears the user's breach alert data from the cache
     */
    fun clearBreachCache()

    /**
     * Warms the cache of breach details
     */
    @Throws(LookoutException::class)
    fun warmBreachDetailCache(listener: IdProHostedCoreResultListener<String>)
}
