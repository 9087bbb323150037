package app.util2;

/** The retry allowance that BaseWorker keeps for its task: how many attempts a run may take. */
public final class DnUtils {
    public final int maxAttempts;

    public DnUtils(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }
}
