package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;

import app.session2.ChallengeActivity;

/**
 * An HTML challenge: the issuer's page drives it, and the screen submits when asked to with what
 * the page gives.
 */
public class ClientWebChallengeListener extends ChallengeActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showChallenge(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitChallenge("", null, ClientWebChallengeListener.this, 0);
            }
        });
    }
}
