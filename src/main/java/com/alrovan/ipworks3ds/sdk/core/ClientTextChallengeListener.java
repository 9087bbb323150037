package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alrovan.ipworks3ds.sdk.R;

import app.session2.ChallengeActivity;

/** A text challenge: submits what was typed in its entry fields (two fields joined by a comma). */
public class ClientTextChallengeListener extends ChallengeActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showChallenge(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder answer = new StringBuilder();
                collect(findViewById(R.id.challengeLayout), answer);
                submitChallenge(answer.toString(), null, ClientTextChallengeListener.this, 0);
            }
        });
    }

    static void collect(View view, StringBuilder answer) {
        if (view instanceof EditText) {
            if (answer.length() > 0) {
                answer.append(',');
            }
            answer.append(((EditText) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), answer);
            }
        }
    }
}
