/*
 * Adapts two methods of one SafeBrowsingUsageInitializer to functional callbacks: apply calls
 * pcpModeStream and receive calls resetPausedReason.
 */
package com.peltara.safebrowsingcore.internal;

import functions.Receiver;
import functions.Transform;

/**
 * Wraps pcpModeStream and resetPausedReason 
 * of SafeBrowsingUsageInitializer as callbacks.
 */
public final class UsageInitializerAction implements Transform, Receiver {

    public final SafeBrowsingUsageInitializer initializer;

    public UsageInitializerAction(SafeBrowsingUsageInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public Object apply(Object val){
       // The input is cast to Void, so only null, or a value that really is a Void, can be passed.
       return initializer.pcpModeStream((Void)val);
    }

    @Override
    public void receive(Object pcpMode) {
        // The value must be a Boolean, or the cast throws ClassCastException.
        initializer.resetPausedReason((Boolean)pcpMode);
    }

}
