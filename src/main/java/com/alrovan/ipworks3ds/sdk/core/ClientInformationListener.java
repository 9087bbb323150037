/*
 * Challenge screen: after the base activity is created it shows the challenge, and its nested
 * click listener submits the challenge using the activity it was built with.
 */
package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;

import app.session2.ChallengeActivity;

import app.strings.NativeCore;

public class ClientInformationListener extends ChallengeActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate so the base activity is set up before the challenge is shown.
        showChallenge(this, this, new a_2(this));
    }

    public final class a_2 implements View.OnClickListener {
        public final ClientInformationListener a;

        public a_2(ClientInformationListener owner) {
            this.a = owner;

        }

        @Override
        public final void onClick(View view) {
            submitChallenge(NativeCore.getString(73417294), null, this.a, 0);
        }
    }
}
