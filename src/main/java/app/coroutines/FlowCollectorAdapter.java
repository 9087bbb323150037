package app.coroutines;

import app.lang.y;

public final class FlowCollectorAdapter<T> implements Ya.f_2<T>
{
    public final Xa.w<T> writer;
    
    public FlowCollectorAdapter(final Xa.t sendChannel) {
        this.writer = sendChannel;
    }
    
    @Override
    public final Object c(final T t, final t9.d_2<? super y> continuation) {
        // Each value is sent into the channel; suspension passes through, otherwise y.a is
        // returned.
        final Object send = this.writer.i(t, continuation);
        return (send == u9.a_2.COROUTINE_SUSPENDED) ? send : y.a;
    }
}
