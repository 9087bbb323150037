package com.ralnevio.documentreader.api;

import android.os.Bundle;

import camera.BaseActivity;

/**
 * Base of the reader's screens (capture, RFID and mDL): checks the prerequisites once on create,
 * sends back presses to {@link #cancel()} and lets the screen re-apply its customised look.
 */
public abstract class BaseReaderActivity extends BaseActivity {

    /**
     * Set in onCreate when {@link #checkPrerequisites()} fails; the screen then skips its own
     * setup, since the check has already ended the session.
     */
    public boolean sessionInvalid;

    @Override
    public void initLocale() {
        ReaderSession.getInstance().getClass();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!checkPrerequisites()) {
            sessionInvalid = true;
        }
    }

    /**
     * Screens add their own checks and call this first; a false result ends setup.
     */
    public boolean checkPrerequisites() {
        return true;
    }

    @Override
    public void onBackInvoked() {
        cancel();
    }

    /**
     * Ends the session as cancelled (action 3) and finishes the screen.
     */
    public void cancel() {
        ReaderSession.getInstance().finishWithError(this, 3, null);
    }

    /**
     * Applies the customised colours, typefaces and text sizes to the screen's views.
     */
    public abstract void applyTheme();
}
