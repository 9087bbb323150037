package app.coroutines;

import app.lang.y;

public final class ChannelCollector<T> extends Za.h_2<T, T>
{
    @Override
    public final Za.f_2<T> d(final t9.f_2 coroutineContext, final int capacity, final Xa.a_2 bufferOverflow) {
        // Copies keep the same upstream flow and take only the new context, capacity and overflow
        // setting.
        return new ChannelCollector<>(this.d, coroutineContext, capacity, bufferOverflow);
    }
    
    @Override
    public final Object e(final Ya.f_2<? super T> flowCollector, final t9.d_2<? super y> continuation) {
        final Object collect = this.d.a(flowCollector, continuation);
        // Suspension passes through unchanged; any other result is replaced by y.a.
        return (collect == u9.a_2.COROUTINE_SUSPENDED) ? collect : y.a;
    }
    
    public ChannelCollector(final Ya.e_2 flow, final t9.f_2 coroutineContext, final int capacity, final Xa.a_2 bufferOverflow) {
        super(flow, coroutineContext, capacity, bufferOverflow);
    }
}
