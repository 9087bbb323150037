package support;

import android.widget.RelativeLayout;

/**
 * RelativeLayout params of a given size with rules that need no anchor view.
 */
public final class LayoutRules {
    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb);
        return params;
    }

    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int verb1, int verb2) {
        RelativeLayout.LayoutParams params = createRelativeParams(width, height, verb1);
        params.addRule(verb2);
        return params;
    }
}
