package viewhooks;

import android.view.View;

/**
 * Where the screens set a view's click listener: sets it on the view.
 */
public final class ViewHooks {
    private ViewHooks() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
