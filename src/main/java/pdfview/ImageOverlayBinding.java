package pdfview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for an image overlay with a progress indicator.
 */
public final class ImageOverlayBinding implements ViewBinding {
    /**
     * The frame layout root
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * The layout binding
     */
    @NonNull
    public final ProgressBinding progressBinding;

    /**
     * The view
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Constructor
     *
     * @param rootView the value of rootView
     * @param progressBinding the value of progressBinding
     * @param imageView the value of imageView
     */
    public ImageOverlayBinding(@NonNull FrameLayout rootView,
                               @NonNull ProgressBinding progressBinding,
                               @NonNull ImageView imageView) {
        // Only stores references. Nothing is looked up and nothing is null-checked here.
        this.rootView = rootView;
        this.progressBinding = progressBinding;
        this.imageView = imageView;
    }

    /**
     * @return the root view
     */
    @NonNull
    @Override

    public View getRoot() {
        // Returns the outer FrameLayout, not the root of progressBinding.
        return rootView;
    }
}
