/*
 * Flow collector that writes each emitted value into a producer scope's send channel, so a flow
 * can be pumped into a channel. An emit suspends whenever the channel's send suspends.
 */
package app.coroutines;

import kotlin.Unit;

public final class FlowCollectorAdapter<T> implements kotlinx.coroutines.flow.FlowCollector<T>
{
    public final kotlinx.coroutines.channels.SendChannel<T> writer;
    
    public FlowCollectorAdapter(final kotlinx.coroutines.channels.ProducerScope sendChannel) {
        this.writer = sendChannel;
    }
    
    @Override
    public final Object emit(final T t, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Each value is sent into the channel; suspension passes through, otherwise Unit.INSTANCE is
        // returned.
        final Object send = this.writer.send(t, continuation);
        return (send == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) ? send : Unit.INSTANCE;
    }
}
