// Stand-in for the PDF viewer library's PdfRendererView (com.rajat.pdfviewer; the library is not
// served): renders each page of a local PDF with the platform's PdfRenderer into a scrolling column.
package com.rajat.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF viewer library's view (com.rajat:pdf-viewer, not served by Maven Central):
 * shows every page of a PDF file, one under the other in a scrolling column, rendered with
 * Android's PdfRenderer. Only the members the app calls.
 */
public class PdfRendererView extends FrameLayout {
    /** Read by the app when it loads the class. */
    public static int o;

    private final LinearLayout pages;

    public PdfRendererView(Context context) {
        this(context, null);
    }

    public PdfRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        addView(scroll);
    }

    /** Renders the file's pages at the view's width (or the page's own width before layout). */
    public void loadFile(File file) {
        pages.removeAllViews();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int width = getWidth() > 0 ? getWidth() : page.getWidth();
                    int height = Math.max(1, page.getHeight() * width / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (IOException e) {
            // A file that is not a readable PDF leaves the view empty, as an empty document would.
            pages.removeAllViews();
        }
    }
}
