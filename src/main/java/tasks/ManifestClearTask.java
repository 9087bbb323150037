package tasks;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ralnevio.documentreader.api.RfidActivity;
import com.ralnevio.documentreader.api.RfidAnimationStarter;

/**
 * Runs the task chosen by kind on its target. Kind 2 (target RfidAnimationStarter) moves the front
 * NFC animation view to and from the back one in the screen's stop animator, in step with the back
 * view's loop (androidx.activity.i_2 kind 2).
 */
public final class ManifestClearTask implements Runnable {
    public final Object target;
    public final int kind;

    public ManifestClearTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        RfidActivity activity = ((RfidAnimationStarter) target).activity;
        // Same steps and timing as the back view's loop, in the opposite direction: the front view
        // comes down while the back view goes up, so the two meet and part again.
        float height = activity.nfcAnimationFront.getHeight() / 10.0f;
        ObjectAnimator down = ObjectAnimator.ofFloat(activity.nfcAnimationFront, View.TRANSLATION_Y, 0.0f, height / 8.0f);
        down.setStartDelay(1000L);
        down.setDuration(800L);
        ObjectAnimator closer = ObjectAnimator.ofFloat(activity.nfcAnimationFront, View.TRANSLATION_Y, height / 8.0f, height / 4.0f);
        closer.setStartDelay(2500L);
        closer.setDuration(800L);
        ObjectAnimator back = ObjectAnimator.ofFloat(activity.nfcAnimationFront, View.TRANSLATION_Y, height / 4.0f, 0.0f);
        back.setStartDelay(300L);
        back.setDuration(800L);
        activity.stopAnimator.playSequentially(down, closer, back);
        activity.stopAnimator.start();
    }
}
