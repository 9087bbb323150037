/*
 * Listener that BaseActivity.applyInsets puts on its tagged view. Each inset dispatch replaces the
 * view's padding with the selected insets, and the insets are returned unchanged rather than
 * consumed.
 */
package camera;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public final class InsetsApplier implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // pad the view by the insets selected with type mask 647
        Insets systemInsets = insets.getInsets(647);
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        return insets;
    }
}
