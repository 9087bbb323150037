package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import app.session2.ChallengeActivity;
import app.session2.ChoiceAdapter;

/** A single-select challenge: submits the name of the option that is checked. */
public class ClientSingleSelectorChallengeListener extends ChallengeActivity {

    public ChoiceAdapter choices;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showChallenge(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = "";
                if (choices != null && choices.keys != null) {
                    for (int i = 0; i < choices.keys.length; i++) {
                        View option = findViewById(i + 5000);
                        if (option instanceof RadioButton && ((RadioButton) option).isChecked()) {
                            answer = choices.keys[i];
                        }
                    }
                }
                submitChallenge(answer, null, ClientSingleSelectorChallengeListener.this, 0);
            }
        });
    }
}
