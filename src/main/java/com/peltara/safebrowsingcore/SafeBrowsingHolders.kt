/*
 * Keeps one holder whose factory lambda builds a UrlDetectionEventStore, exposed only as a
 * SafeBrowsingComponent and visible only inside this module.
 */
package com.peltara.safebrowsingcore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.safebrowsingcore.internal.UrlDetectionEventStore

internal object SafeBrowsingHolders {

    val holder = SafeBrowsingSingletonHolder()
    internal class SafeBrowsingSingletonHolder : SingletonHolderWithoutArgs<SafeBrowsingComponent>({
        UrlDetectionEventStore()

    })
}
