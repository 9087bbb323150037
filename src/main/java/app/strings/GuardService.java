/*
 * Binder interface exposing a version, flags, a state and an active flag.
 */
package app.strings;

import android.os.IInterface;

public interface GuardService extends IInterface {
    int getVersion();
    int getFlags();
    int getState();
    boolean isActive();
}
