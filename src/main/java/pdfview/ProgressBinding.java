package pdfview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * A progress bar
 */
public final class ProgressBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * The progress bar
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Constructor
     *
     * @param rootView the value of rootView
     * @param progressBar the value of progressBar
     */
    public ProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
        // Only stores the views. No lookup or null check happens here.
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    /**
     * @return the root view
     */
    @NonNull
    @Override

    public View getRoot() {
        // Returns the FrameLayout that wraps the progress bar.
        return rootView;
    }
}
