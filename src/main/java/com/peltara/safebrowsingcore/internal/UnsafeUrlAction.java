package com.peltara.safebrowsingcore.internal;

import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer2;

import functions.Receiver;
import functions.Transform;

/**
 * Callback shared by SafeBrowsingUsageInitializer (as a transform) and
 * SafeBrowsingUrlHandler (as a receiver that caches the url).
 */
public final class UnsafeUrlAction implements Receiver, Transform {

    public final SafeBrowsingInitializer2 urlHandler;

    public UnsafeUrlAction(SafeBrowsingInitializer2 urlHandler){
        this.urlHandler = urlHandler;
    }

    /**
     * Valid only when built with a SafeBrowsingUsageInitializer; any other handler throws
     * ClassCastException.
     */
    @Override
    public Object apply(Object t){
        return ((SafeBrowsingUsageInitializer) urlHandler).mapEnabled((Boolean) t);
    }

    /**
     * Valid only when built with a SafeBrowsingUrlHandler and given a CategorizedUrl.
     */
    @Override
    public void receive(Object url) {
        ((SafeBrowsingUrlHandler) urlHandler).cacheUrl((CategorizedUrl) url);
    }

}
