package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alrovan.ipworks3ds.sdk.R;

import app.session2.ChallengeActivity;
import app.session2.ChoiceAdapter;

/** A multi-select challenge: submits the names of the checked options, joined by commas. */
public class ClientMultiSelectChallengeListener extends ChallengeActivity {

    public ChoiceAdapter choices;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showChallenge(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder answer = new StringBuilder();
                ViewGroup data = findViewById(R.id.challengeDataLayout);
                int option = 0;
                for (int i = 0; data != null && choices != null && choices.keys != null && i < data.getChildCount(); i++) {
                    View child = data.getChildAt(i);
                    if (child instanceof CheckBox && child.getTag() == null) {
                        if (((CheckBox) child).isChecked() && option < choices.keys.length) {
                            if (answer.length() > 0) {
                                answer.append(',');
                            }
                            answer.append(choices.keys[option]);
                        }
                        option++;
                    }
                }
                submitChallenge(answer.toString(), null, ClientMultiSelectChallengeListener.this, 0);
            }
        });
    }
}
