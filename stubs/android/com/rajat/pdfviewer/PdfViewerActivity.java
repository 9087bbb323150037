// Stand-in for the PDF viewer library's PdfViewerActivity (com.rajat.pdfviewer; the library is not
// served): shows a local PDF file in a PdfRendererView, with a progress bar while it loads.
package com.rajat.pdfviewer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Stand-in for the PDF viewer library's activity (com.rajat:pdf-viewer, not served by Maven
 * Central). The file path comes in the intent extra {@link #FILE_PATH}. Only the members the app
 * calls: init (load the file), G and i0 (show or hide the progress bar) and l0 (a load error, which
 * closes the screen).
 */
public class PdfViewerActivity extends AppCompatActivity {
    public static final String FILE_PATH = "pdf_file_path";

    private PdfRendererView pdfView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pdfView = new PdfRendererView(this);
        progressBar = new ProgressBar(this);
        root.addView(pdfView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        init();
    }

    /** Loads the file named in the intent; a missing or unreadable file is a load error. */
    public void init() {
        String path = getIntent() != null ? getIntent().getStringExtra(FILE_PATH) : null;
        G(this, true);
        try {
            if (path == null) {
                throw new IllegalArgumentException("no file");
            }
            pdfView.loadFile(new File(path));
            i0(this, false);
        } catch (RuntimeException e) {
            i0(this, false);
            l0();
        }
    }

    /** Shows (true) or hides the progress bar. */
    public static void G(PdfViewerActivity activity, boolean visible) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Same as {@link #G}: the library's second entry point for the progress bar. */
    public static void i0(PdfViewerActivity activity, boolean visible) {
        G(activity, visible);
    }

    /** A load error: the screen closes. */
    public void l0() {
        finish();
    }
}
