package app.coroutines;

public final class IntChannel extends kotlinx.coroutines.flow.SharedFlowImpl<Integer> implements kotlinx.coroutines.flow.MutableSharedFlow<Integer>
{
    // Flow's collect as Java sees it, handed on to the shared flow's own.
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Object collect(final kotlinx.coroutines.flow.FlowCollector collector, final kotlin.coroutines.Continuation continuation) {
        return super.collect(collector, continuation);
    }

    public final void unsupported(final int value) {
        throw null;
    }

    /**
     * The protected constructor limits creation to this package, since the class is final.
     */
    protected IntChannel() {
        super(0, 0, null);
    }
}
