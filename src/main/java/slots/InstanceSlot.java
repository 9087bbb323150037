package slots;

/**
 * A guard that callers synchronise on to wait until the owner has finished setting itself up.
 */
public final class InstanceSlot {
    public final Object lock = new Object();
    public final int kind;

    public InstanceSlot(int kind) {
        this.kind = kind;
    }
}
