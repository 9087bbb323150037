/*
 * Exposes one shared SecureDnsSession, built by SecureDnsSessionImpl's no-argument constructor,
 * through the companion's singleton holder.
 */
package com.peltara.securednssessioncore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.securednssessioncore.internal.SecureDnsSessionImpl

class SecureDnsSessionFactory {
    companion object : SingletonHolderWithoutArgs<SecureDnsSession>(::SecureDnsSessionImpl)
}
