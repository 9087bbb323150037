/*
 * Holds the suspended state of SmishingManagerImpl.fetchNewMessages between suspensions, so that
 * the call can resume where it stopped. When resumed, invokeSuspend stores the delivered result
 * and sets the top bit of label, then re-enters owner.fetchNewMessages with this same object.
 */
package com.peltara.smishingcore.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.peltara.smishingcore.internal.SmishingManagerImpl",
        f = "SmishingManagerImpl.kt",
        l = {359},
        m = "checkNewIncomingMessages")
public final class CheckNewIncomingMessagesContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SmishingManagerImpl owner;
    public com.peltara.smishingcore.internal.SmishingManagerImpl manager;

    public CheckNewIncomingMessagesContinuation(com.peltara.smishingcore.internal.SmishingManagerImpl manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // OR-ing in Integer.MIN_VALUE marks this frame as resuming, so fetchNewMessages reuses it
        // rather than building a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchNewMessages(this);
    }
}
