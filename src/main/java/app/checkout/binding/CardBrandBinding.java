/*
 * Binds the card brand widget. bind looks up four child views by resource id in a fixed order and
 * stops at the first one that is missing. In that case it throws with that id's resource name.
 * Otherwise it wraps the given view and three of the found views; the border view must exist but
 * is not kept.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zentero.mobile.connect.R;

import androidx.viewbinding.ViewBinding;
import strings.ActionHolder;
import androidx.viewbinding.ViewBindings;

public final class CardBrandBinding implements ViewBinding {
    public final FrameLayout root;

    public final ImageView brandIcon;

    public final ImageView expandIcon;

    public final ProgressBar loadingPanel;

    public CardBrandBinding(FrameLayout root,
                            ImageView brandIcon,
                            ImageView expandIcon,
                            ProgressBar loadingPanel) {
        this.root = root;
        this.brandIcon = brandIcon;
        this.expandIcon = expandIcon;
        this.loadingPanel = loadingPanel;
    }

    public static CardBrandBinding bind(View view) {
        // missingId always holds the id of the lookup being tried, so on failure it names the
        // first absent view. For example, if the logo is missing, the message ends with the
        // resource name of card_brand_logo.
        int missingId = R.id.card_brand_border;
        RelativeLayout cardBrandBorder = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
        if (cardBrandBorder != null) {
            missingId = R.id.card_brand_logo;
            ImageView brandIcon = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (brandIcon != null) {
                missingId = R.id.expand_brand_selection_imageview;
                ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (expandIcon != null) {
                    missingId = R.id.loading_panel;
                    ProgressBar loadingPanel = (ProgressBar) ViewBindings.findChildViewById(view, missingId);
                    if (loadingPanel != null) {
                        // The cast to FrameLayout happens only once every child is found, so a
                        // root of another type fails here with ClassCastException.
                        return new CardBrandBinding((FrameLayout) view, brandIcon, expandIcon, loadingPanel);
                    }
                }
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(ActionHolder.decode(431469176).concat(missingName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
