/*
 * Binds a loading panel. bind checks for a progress bar, a logo and a text view under the given
 * RelativeLayout, stops at the first one absent and throws with its resource name. On success it
 * keeps the progress bar and logo.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import androidx.viewbinding.ViewBinding;
import strings.ActionHolder;
import androidx.viewbinding.ViewBindings;

public final class LoadingPanelBinding implements ViewBinding {
    public final RelativeLayout root;

    public final ProgressBar progressBar;

    public final ImageView logo;

    public LoadingPanelBinding(RelativeLayout root,
                               ProgressBar progressBar,
                               ImageView logo) {
        this.root = root;
        this.progressBar = progressBar;
        this.logo = logo;
    }

    public static LoadingPanelBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even when every child is present.
        RelativeLayout root = (RelativeLayout) view;
        int missingId = R.id.loading_panel;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, missingId);
        if (progressBar != null) {
            missingId = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (logo != null) {
                // The text view is required for bind to succeed but is not stored in the binding.
                missingId = R.id.payment_info_title;
                CheckoutTextView loadingText = (CheckoutTextView) ViewBindings.findChildViewById(view, missingId);
                if (loadingText != null) {
                    return new LoadingPanelBinding(root, progressBar, logo);
                }
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(ActionHolder.decode(1651725399).concat(missingName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
