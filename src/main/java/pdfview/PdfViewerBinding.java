/*
 * View binding for the PDF viewer layout. bind checks that five child views exist under the given
 * root, and only then builds a binding holding the root, toolbar, PdfRendererView and progress
 * bar. The root also fills contentLayout. A missing child ends bind with a NullPointerException
 * naming that view's resource.
 */
package pdfview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.rajat.pdfviewer.PdfRendererView;
import com.rajat.pdfviewer.R;

import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the pdf viewer
 */
public final class PdfViewerBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The view
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * The toolbar
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The view
     */
    @NonNull
    public final PdfRendererView pdfView;

    /**
     * Progress Bar
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Constructor
     *
     * @param rootView the root view
     * @param toolbar the toolbar
     * @param container the content layout
     * @param pdfView the pdf view
     * @param progressBar the progressBar
     */
    public PdfViewerBinding(
            @NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout container,
            @NonNull PdfRendererView pdfView,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        // contentLayout takes whatever container is given; bind supplies the root here.
        contentLayout = container;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
    }

    /**
     * Bind the views
     *
     * @param rootView the root view
     * @return a pdf view binding
     */
    @NonNull
    public static PdfViewerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so on failure it names the first missing one;
        // e.g. a root with mainLayout but no my_toolbar leaves id at R.id.my_toolbar.
        int id = R.id.mainLayout;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.my_toolbar;
            Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolBar != null) {
                // The cast throws ClassCastException if the root passed in is not a LinearLayout.
                LinearLayout linearLayout = (LinearLayout) rootView;
                id = R.id.pdfView;
                PdfRendererView pdfView = (PdfRendererView) ViewBindings.findChildViewById(rootView, id);
                if (pdfView != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.tvAppBarTitle;
                        // The title is only required to be present; it is not stored in the
                        // binding.
                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            return new PdfViewerBinding(
                                    linearLayout, toolBar, linearLayout, pdfView, progressBar);
                        }
                    }
                }
            }
        }

        // Reached whenever a lookup returns null; the numeric id is turned into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(NativeCore.lookup(125084298).concat(missingId));
    }

    /**
     * @return the root view
     */
    @NonNull
    @Override

    public View getRoot() {
        return rootView;
    }
}
