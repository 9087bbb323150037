package app.coroutines;

public final class IntChannel extends Ya.q_2<Integer> implements Ya.u<Integer>
{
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
