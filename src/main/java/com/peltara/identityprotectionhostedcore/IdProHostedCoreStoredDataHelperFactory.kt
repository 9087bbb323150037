/*
 * Keeps the context, REST client factory, user-information config and breach-alert config. It
 * combines them into an IdProHostedCoreDataManager, handed out as an
 * IdProHostedCoreStoredDataHelper. The only output is the instance property, which builds the
 * manager from all four stored values.
 */
package com.peltara.identityprotectionhostedcore

import android.content.Context
import com.peltara.identityprotectionhostedcore.breach.BreachAlertConfig
import com.peltara.identityprotectionhostedcore.internal.IdProHostedCoreDataManager
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationConfig
import com.peltara.restclient.LookoutRestClientFactory

/**
 * This class creates instance of [IdProHostedCoreStoredDataHelper]
 */
public class IdProHostedCoreStoredDataHelperFactory
/**
 * Constructor for the [IdProHostedCoreStoredDataHelperFactory] class.
 */
public constructor(
    context: Context,
    restClientFactory: LookoutRestClientFactory,
    userInformationConfig: UserInformationConfig,
    breachAlertConfig: BreachAlertConfig,
) {
    private val context: Context
    private val restClientFactory: LookoutRestClientFactory
    private val userInformationConfig: UserInformationConfig
    private val breachAlertConfig: BreachAlertConfig

    // Copies the constructor parameters into the fields. The factory keeps them, the Context
    // included, for as long as it lives.
    init {
        this.context = context
        this.restClientFactory = restClientFactory
        this.userInformationConfig = userInformationConfig
        this.breachAlertConfig = breachAlertConfig
    }

    // Each read constructs a new IdProHostedCoreDataManager and caches nothing, so two reads give
    // two separate objects. Callers who need one shared helper must hold on to the first result.
    public val instance: IdProHostedCoreStoredDataHelper
        /**
         * Method to get instance of [IdProHostedCoreStoredDataHelper]
         */
        get() =
            IdProHostedCoreDataManager(
                context,
                restClientFactory,
                userInformationConfig,
                breachAlertConfig,
            )
}
