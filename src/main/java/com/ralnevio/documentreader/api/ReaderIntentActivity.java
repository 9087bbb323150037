/*
 * Base camera activity that adds two intent actions, keyed by the canonical names of
 * RenderDefaults and UniversalDataTransceiver, to those its parent handles. The RenderDefaults
 * action goes to the subclass hook N(). The transceiver action's extras go to a
 * TransceiverResponseRunnable started on a new thread. onCreate calls M(), which checks that the
 * shared reader's core is ready. If it is not, M() reports error 500 through finishWithError, h is
 * set and the activity finishes.
 */
package com.ralnevio.documentreader.api;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.common.http.RequestResponseData;

import camera.CameraActivity;
import app.config.RenderDefaults;
import app.api.errors.ErrorCodeException;
import strings.StringLookup;

import java.util.HashSet;
import java.util.Set;

/**
 * Base class for handling intents that come from DocumentReader
 * process.
 */
public abstract class ReaderIntentActivity extends CameraActivity {

    public static final int i = 0;

    /**
     * Becomes true only when onCreate finds the core not ready.
     */
    public boolean h = false;

    @Override
    public final Set<String> getIntentActions() {
        // Adds to a new copy, leaving the set returned by super untouched.
        HashSet<String> output = new HashSet<>(super.getIntentActions());
        output.add(RenderDefaults.class.getCanonicalName());
        output.add(UniversalDataTransceiver.class.getCanonicalName());
        return output;
    }

    @Override
    public final void initLocale() {
        DocumentReader.instance();
    }

    @Override
    public final void onIntentAction(Intent intent) {
        // The parent handles the action first; this class then adds handling for its two extra
        // actions.
        super.onIntentAction(intent);

        String action = intent.getAction();
        if (action.equals(RenderDefaults.class.getCanonicalName())) {
            N();
        } else if (action.equals(UniversalDataTransceiver.class.getCanonicalName())) {
            // The extras are read on the calling thread and then handed to a runnable running on a
            // new thread.
            RequestResponseData data = (RequestResponseData) intent.getSerializableExtra(StringLookup.get(1338279749));
            boolean connectable = intent.getBooleanExtra(StringLookup.get(760370015), false);
            String node = intent.getStringExtra(StringLookup.get(1748418822));
            new Thread(new TransceiverResponseRunnable(this, data, connectable, node)).start();
        }
    }

    public abstract void N();

    // reports an error and returns false when the reader is not ready
    public boolean M() {
        DocumentReader documentReader = DocumentReader.instance();
        // Ready needs both a core wrapper and a prepared init result, as
        // DocumentReader.isCoreReady() checks.
        if (!documentReader.isCoreReady()) {
            DocumentReader.instance().finishWithError(this,
                    4,
                    new ErrorCodeException(500, StringLookup.get(1048811646)));
            return false;
        }
        return true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not return from onCreate, so the last line still runs after a failed
        // check.
        if (!M()) {
            h = true;
            this.finish();
        }
        DocumentReader.instance();
    }
}
