/*
 * Channel-flow operator that passes the upstream flow to the collector without transforming it.
 * When the flow is fused with new buffer settings, create builds a fresh instance over the same
 * upstream flow with the given context, capacity and overflow policy. flowCollect runs the
 * upstream collect against the downstream collector; the ChannelFlowOperator base decides where
 * that runs.
 */
package app.coroutines;

import kotlin.Unit;

public final class ChannelCollector<T> extends kotlinx.coroutines.flow.internal.ChannelFlowOperator<T, T>
{
    @Override
    public final kotlinx.coroutines.flow.internal.ChannelFlow<T> create(final kotlin.coroutines.CoroutineContext coroutineContext, final int capacity, final kotlinx.coroutines.channels.BufferOverflow bufferOverflow) {
        // Only the settings change here; the old and new instances share one upstream flow.
        return new ChannelCollector<>(this.flow, coroutineContext, capacity, bufferOverflow);
    }
    
    @Override
    public final Object flowCollect(final kotlinx.coroutines.flow.FlowCollector<? super T> flowCollector, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        final Object collect = this.flow.collect(flowCollector, continuation);
        // Suspension passes through unchanged; any other result is replaced by Unit.INSTANCE.
        return (collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) ? collect : Unit.INSTANCE;
    }
    
    public ChannelCollector(final kotlinx.coroutines.flow.Flow flow, final kotlin.coroutines.CoroutineContext coroutineContext, final int capacity, final kotlinx.coroutines.channels.BufferOverflow bufferOverflow) {
        super(flow, coroutineContext, capacity, bufferOverflow);
    }
}
