/*
 * Binds to a service with the executor-taking bindService overload, which delivers connection
 * callbacks on that executor, and returns whether binding started.
 */
package window.compat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class ServiceBindingCompat {

    public static boolean bindService(Context context, Intent intent,
            ServiceConnection serviceConnection, int flags, Executor executor) {
        return context.bindService(intent, flags, executor, serviceConnection);
    }
}
