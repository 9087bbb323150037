package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the FAQ screen: the header toolbar and the list of entries.
 */
public final class FaqsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarBinding toolbar;

  public final RecyclerView recyclerViewFaqs;

  public FaqsBinding(ConstraintLayout rootView, ToolbarBinding toolbar,
      RecyclerView recyclerViewFaqs) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerViewFaqs = recyclerViewFaqs;
  }

  /** The form the first commit's FAQ inflater builds it in: root, list, top bar. */
  public FaqsBinding(ConstraintLayout rootView, RecyclerView recyclerViewFaqs, ToolbarBinding toolbar) {
    this(rootView, toolbar, recyclerViewFaqs);
  }

  public static FaqsBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.faqs, null, false);
    return new FaqsBinding((ConstraintLayout) root,
        ToolbarBinding.bind(root.findViewById(R.id.faqs_toolbar)),
        (RecyclerView) root.findViewById(R.id.faqsRecyclerView));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
