/*
 * A Flow that can also yield another Flow from a given context, buffer capacity and overflow
 * policy.
 */
package app.coroutines;

public interface ChannelFactory<T> extends kotlinx.coroutines.flow.Flow<T>
{
    kotlinx.coroutines.flow.Flow<T> create(final kotlin.coroutines.CoroutineContext coroutineContext, final int capacity, final kotlinx.coroutines.channels.BufferOverflow bufferOverflow);
}
