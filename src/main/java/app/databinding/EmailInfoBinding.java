package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the e-mail screen: the container of its two fragments, the top bar and the progress overlay.
 */
public final class EmailInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final FrameLayout detailsFragment;

  public final ToolbarBinding toolbarLayout;

  public final RelativeRootBinding progressLayout;

  public EmailInfoBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainer, FrameLayout detailsFragment, ToolbarBinding toolbarLayout, RelativeRootBinding progressLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.detailsFragment = detailsFragment;
    this.toolbarLayout = toolbarLayout;
    this.progressLayout = progressLayout;
  }

  public static EmailInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmailInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_email_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmailInfoBinding bind(View rootView) {
    return new EmailInfoBinding((ConstraintLayout) rootView,
        (FragmentContainerView) rootView.findViewById(R.id.fragmentContainer),
        (FrameLayout) rootView.findViewById(R.id.detailsFragment),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
        new RelativeRootBinding((RelativeLayout) rootView.findViewById(R.id.progressLayout)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
