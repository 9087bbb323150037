package app.task;

import androidx.activity.k_2;

import java.io.ByteArrayInputStream;

import pkginfo.PackageInfoFlags;

/**
 * One Runnable type for several jobs. kind picks the handler, and payload must have the type that
 * handler casts to, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.peltara.rootdetectioncore.internal.procsmapsdetection.a_2.a((com.peltara.rootdetectioncore.internal.procsmapsdetection.a_2) payload);
                return;
            case 1:
                com.peltara.rootdetectioncore.internal.slashdevscandetection.a_2.a((com.peltara.rootdetectioncore.internal.slashdevscandetection.a_2) payload);
                return;
            case 2:
                PackageInfoFlags.processStream((ByteArrayInputStream) payload);
                return;
            // Every kind other than 0, 1 or 2 lands here.
            default:
                k_2.a((k_2) payload);
                return;
        }
    }
}
