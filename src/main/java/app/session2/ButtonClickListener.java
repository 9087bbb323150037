package app.session2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The toolbar's cancel button: cancels the challenge on its screen. */
public class ButtonClickListener implements View.OnClickListener {

    public final ChallengeActivity owner;
    public final AppCompatActivity activity;

    public ButtonClickListener(ChallengeActivity owner, AppCompatActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        owner.cancelChallenge(activity);
    }
}
