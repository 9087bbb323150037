/*
 * Lets a focus result be queued as a Runnable and delivered to the Camera2Fragment on whichever
 * thread later runs it.
 */
package camera;

import com.ralnevio.common.Camera2Fragment;

/**
 * Calls owner.deliverFocusResult later with the flag captured at construction.
 */
public final class DeferredFocusCall implements Runnable {
    public final Camera2Fragment owner;
    public final boolean enabled;

    public DeferredFocusCall(Camera2Fragment cs, boolean enable) {
        this.owner = cs;
        this.enabled = enable;
    }

    @Override
    public final void run() {
        this.owner.deliverFocusResult(this.enabled);
    }
}
