package app.presentation.base;

import com.miterel.biometricselfenrolment.presentation.pdfviewer.PDFViewerActivity;

/**
 * Injects dependencies into PDFViewerActivity.
 */
public interface PdfViewerComponent {
    void inject(PDFViewerActivity activity);
}
