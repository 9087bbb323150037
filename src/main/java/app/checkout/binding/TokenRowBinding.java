package app.checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A stored payment method's row: its brand logo with a loading spinner, and its title, shown
 * either plain or as errored (an expired card).
 */
public final class TokenRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ProgressBar progressView;
    public final TextView erroredTitle;
    public final ImageView logoImage;
    public final TextView title;

    public TokenRowBinding(LinearLayout root, ProgressBar progressView, TextView erroredTitle, ImageView logoImage,
            TextView title) {
        this.root = root;
        this.progressView = progressView;
        this.erroredTitle = erroredTitle;
        this.logoImage = logoImage;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
