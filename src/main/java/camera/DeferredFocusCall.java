package camera;

import com.ralnevio.common.a_2;

/**
 * Calls owner.L later with the flag captured at construction.
 */
public final class DeferredFocusCall implements Runnable {
    public final a_2 owner;
    public final boolean enabled;

    public DeferredFocusCall(a_2 cs, boolean enable) {
        this.owner = cs;
        this.enabled = enable;
    }

    @Override
    public final void run() {
        this.owner.L(this.enabled);
    }
}
