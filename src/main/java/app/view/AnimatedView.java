package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that shows one step of an animation; update is posted to it (ActionRunnable kind 0) from
 * the thread that computes the step, and redraws it.
 */
public class AnimatedView extends View {
    public int step;

    public AnimatedView(Context context) {
        super(context);
    }

    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int step) {
        this.step = step;
        invalidate();
    }
}
