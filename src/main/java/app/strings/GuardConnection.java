/*
 * Service connection that turns the bound IBinder into a GuardService through ServiceStub.a and
 * hands it to native code. Disconnection is ignored.
 */
package app.strings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class GuardConnection implements ServiceConnection {
    private native void a(GuardService service);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        a(ServiceStub.a(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(GuardConnection.class, 25431);
    }
}
