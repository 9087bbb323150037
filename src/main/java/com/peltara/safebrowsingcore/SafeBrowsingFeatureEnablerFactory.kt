/*
 * Supplies SafeBrowsingFeatureEnabler through its companion holder, whose factory lambda builds a
 * SafeBrowsingFeatureDispatcher behind that interface.
 */
package com.peltara.safebrowsingcore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.safebrowsingcore.internal.SafeBrowsingFeatureDispatcher

class SafeBrowsingFeatureEnablerFactory {
    companion object :
        SingletonHolderWithoutArgs<SafeBrowsingFeatureEnabler>({ SafeBrowsingFeatureDispatcher() })
}
