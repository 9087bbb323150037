package camera;

import geometry.Edges;
import views.InsetsListener;
import views.WindowInsetsData;

import android.view.View;

/**
 * Pads the view by the selected insets and returns the insets unchanged, so children still receive
 * them.
 */
public final class InsetsApplier implements InsetsListener {
    @Override
    public final WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
        // pad the view by the insets selected with type mask 647
        Edges systemInsets = insets.impl.getInsets(647);
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        return insets;
    }
}
