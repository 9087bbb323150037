/*
 * Hands out one UserInformationManagerImpl shared by every factory through
 * UserInformationSingleton. The first factory to resolve the manager builds it from its own
 * dependencies. Factories created later reuse that instance, so their constructor arguments go
 * unused once it exists.
 */
package com.peltara.identityprotectionhostedcore.userinformation

import android.content.Context
import com.peltara.androidcommons.util.NetworkChecker
import com.peltara.androidcommons.util.ThreadUtils
import com.peltara.identityprotectionhostedcore.internal.userinformation.UserInformationManagerImpl
import com.peltara.restclient.LookoutRestClientFactory

class UserInformationManagerFactory(private val context: Context, private val userInformationConfig: UserInformationConfig, private val lookoutRestClientFactory: LookoutRestClientFactory, private val networkChecker: NetworkChecker, private val threadUtils: ThreadUtils) {

    // Shared instance, created once under double-checked locking
    private val managerLazy = lazy {
        // A fast unlocked read comes first. The field is then rechecked inside the lock, so two
        // threads racing here cannot both construct a manager.
        UserInformationSingleton.internalInstance ?: synchronized(UserInformationSingleton.INSTANCE) {
            UserInformationSingleton.internalInstance ?: UserInformationManagerImpl(context, userInformationConfig, lookoutRestClientFactory, networkChecker, threadUtils)
                .also { UserInformationSingleton.internalInstance = it }
        }
    }

    fun getUserInformationManager(): UserInformationManager {
        return managerLazy.value
    }
}
