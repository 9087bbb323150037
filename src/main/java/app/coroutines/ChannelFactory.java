package app.coroutines;

public interface ChannelFactory<T> extends Ya.e_2<T>
{
    /**
     * Builds a flow for the given context, capacity and overflow setting.
     */
    Ya.e_2<T> create(final kotlin.coroutines.CoroutineContext coroutineContext, final int capacity, final Xa.a_2 bufferOverflow);
}
