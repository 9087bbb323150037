package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A card brand's cell in the grouped cards grid (zentero_payment_method_grid_item): its logo and
 * the spinner shown until the logo has loaded.
 */
public final class GridItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView logo;
    public final ProgressBar progress;

    public GridItemBinding(ConstraintLayout root, ImageView logo, ProgressBar progress) {
        this.root = root;
        this.logo = logo;
        this.progress = progress;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
