/*
 * Runs one deferred call picked by kind: kind 0 calls AnimatedView.update(arg) on target, and any
 * other kind calls uploadLogs(arg) on target.
 */
package app.resources;

import app.view.AnimatedView;

import com.peltara.sdkcoresecurity.internal.evsaza.command.LogUploadPushCommandExecutor;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * Takes arg first and kind second, so swapping the two ints silently picks the wrong branch.
     */
    public ActionRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                ((AnimatedView) target).update(arg);
            }
            default -> {
                ((LogUploadPushCommandExecutor) target).uploadLogs(arg);
            }
        }
    }
}
