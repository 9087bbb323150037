package listener;

/** Hands a result on to its listeners; app.relay.SwitchingCallback is one. */
public final class ResultNotifier {
    private ResultNotifier() {
    }

    /** Marks a listener of results; it declares nothing of its own. */
    public interface ResultListener {
    }
}
