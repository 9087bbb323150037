package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;
import com.rajat.pdfviewer.PdfRendererView;

/**
 * Binding of the PDF screen: the page view under the app bar.
 */
public final class PdfViewerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final PdfRendererView pdfView;

  public final ToolbarBinding appBar;

  public PdfViewerBinding(LinearLayout rootView, PdfRendererView pdfView, ToolbarBinding appBar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.appBar = appBar;
  }

  public static PdfViewerBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_pdf_viewer, null, false);
    return new PdfViewerBinding((LinearLayout) root,
        (PdfRendererView) root.findViewById(R.id.pdfView),
        ToolbarBinding.bind(root.findViewById(R.id.appBar)));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
