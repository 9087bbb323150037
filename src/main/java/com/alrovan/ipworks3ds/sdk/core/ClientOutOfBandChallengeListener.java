package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;

import app.session2.ChallengeActivity;

/**
 * An out-of-band challenge: the user confirms in another app, then continues here. {@link #returnedFromApp} is
 * set once the screen comes back from that app.
 */
public class ClientOutOfBandChallengeListener extends ChallengeActivity {

    public boolean returnedFromApp;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showChallenge(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitChallenge("", null, ClientOutOfBandChallengeListener.this, 0);
            }
        });
    }

    @Override
    public void onPause() {
        returnedFromApp = true;
        super.onPause();
    }
}
