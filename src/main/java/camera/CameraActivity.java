/*
 * Adds to BaseActivity's broadcast handling: one action first logs the current retryCount, then
 * every non-empty action goes on to the base handling. The constructor starts lastState at -1 and
 * the other fields at zero or false.
 */
package camera;

import android.content.Intent;

import app.camera.Logger2;
import app.strings.NativeCore;

public abstract class CameraActivity extends BaseActivity {
    public com.ralnevio.documentreader.api.BleDeviceHelpDialog controller;
    public boolean paused;
    public long lastEventTime;
    public int lastState;
    public int retryCount;

    public CameraActivity() {
        this.paused = false;
        this.retryCount = 0;
        this.lastEventTime = 0L;
        this.lastState = -1;
    }

    @Override
    public void onIntentAction(Intent intent) {
        String action = intent.getAction();
        // Null or empty actions stop here; the base method would ignore them too.
        if (action != null && !action.isEmpty()) {
            String retryAction = NativeCore.get(2041626852);
            if (action.equals(retryAction)) {
                logRetryCount();
            }
            super.onIntentAction(intent);
        }
    }

    public final void logRetryCount() {
        StringBuilder sb = new StringBuilder(NativeCore.get(986010255));
        sb.append(this.retryCount);
        Logger2.logInfo(sb.toString());
    }
}
