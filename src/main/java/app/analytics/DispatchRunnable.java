/*
 * Runs one of two deferred actions picked by an integer kind. The source and payload are cast to
 * whatever that kind expects. Kind 0 treats source as Analytics and payload as a TargetSession,
 * and adds the session's listener to the analytics log channel. Any other kind treats source as a
 * CaptureController whose owner is a ScanScreen. It then reads the session angle under its lock
 * and applies it to the rotator view and the finger diagram.
 */
package app.analytics;

import android.view.View;

import app.channel.DefaultLogChannel;
import app.channel.LogChannel;

import com.telvenor.aaprintscanner.CaptureController;
import com.telvenor.aaprintscanner.DetectWorker;
import com.telvenor.aaprintscanner.ScanScreen;
import com.microsoft.appcenter.analytics.Analytics;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object payload;

    public DispatchRunnable(int kind, Object source, Object payload) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only 0 has its own case, so every other kind value falls into the default branch; a new
        // kind needs its own case before default.
        switch (this.kind) {
            case 0:
                var session = (TargetSession) this.payload;
                this.handleSessionStart(session);
                break;
            default:
                this.handleLivenessEvent();
                break;
        }
    }

    private void handleSessionStart(TargetSession session) {
        LogChannel channel = ((Analytics) this.source).a;
        SessionListener listener = session.listener;
        ((DefaultLogChannel) channel).listeners.add(listener);
    }

    private void handleLivenessEvent() {
        ScanScreen screen = (ScanScreen)((CaptureController)this.source).owner;
        // Nothing happens when the payload is the screen itself.
        if (this.payload != screen) {
            CaptureController.CaptureSlots state = screen.session;
            int angle;
            synchronized(state.lock) {
                angle = state.angle;
            }

            float rotationAngle = (float)angle;
            // A locked rotation leaves the rotator as it is, but the diagram below is still
            // updated.
            if (!screen.rotationLocked) {
                View rotator = screen.rotator;
                if (rotator != null) {
                    rotator.setRotation(rotationAngle);
                }
            }

            DetectWorker diagram = screen.fingerDiagram;
            if (diagram != null) {
                CaptureController.CaptureSlots slots = screen.session;
                // The angle is read again under the lock rather than reused, so the diagram gets
                // the value current at this moment.
                synchronized(slots.lock) {
                    angle = slots.angle;
                }

                diagram.setAngle(angle);
            }
        }

    }
}
