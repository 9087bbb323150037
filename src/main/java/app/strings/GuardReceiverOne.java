/*
 * Broadcast receiver that passes each received context and intent to a native method; its static
 * block starts the guard and registers the class first.
 */
package app.strings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GuardReceiverOne extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent);
    }

    private native void a(Context context, Intent intent);

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(GuardReceiverOne.class, 24932);
    }
}
