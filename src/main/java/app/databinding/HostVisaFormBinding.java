package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the visa form host: the fragment container and the top bar.
 */
public final class HostVisaFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FragmentContainerView visaFormFrameLayout;

  public final ToolbarBinding contentLayout;

  public HostVisaFormBinding(ConstraintLayout rootView, FragmentContainerView visaFormFrameLayout, ToolbarBinding contentLayout) {
    this.rootView = rootView;
    this.visaFormFrameLayout = visaFormFrameLayout;
    this.contentLayout = contentLayout;
  }

  public static HostVisaFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HostVisaFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_host_visa_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HostVisaFormBinding bind(View rootView) {
    return new HostVisaFormBinding((ConstraintLayout) rootView,
        (FragmentContainerView) rootView.findViewById(R.id.visaFormFrameLayout),
        ToolbarBinding.bind(rootView.findViewById(R.id.contentLayout)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
