/*
 * Runnable whose run reads PdfRendererView.o into a local and returns, storing nothing.
 */
package extras;

import com.rajat.pdfviewer.PdfRendererView;

public final class PdfRendererLoader implements Runnable {
    @Override
    public void run() {
        int i = PdfRendererView.o;
    }
}
