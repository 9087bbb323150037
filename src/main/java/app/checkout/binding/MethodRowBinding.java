package app.checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A payment method's row in the selection list (zentero_payment_method_list_item): its brand icon
 * with a loading spinner, and its title.
 */
public final class MethodRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ProgressBar progress;
    public final ImageView icon;
    public final TextView title;

    public MethodRowBinding(LinearLayout root, ProgressBar progress, ImageView icon, TextView title) {
        this.root = root;
        this.progress = progress;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
