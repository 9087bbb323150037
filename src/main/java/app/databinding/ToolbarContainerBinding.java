/*
 * Inflates the activity_inquiry_result layout and wraps its appBar child in a ToolbarBinding as
 * header; getRoot returns the inflated layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

public final class ToolbarContainerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarBinding header;

  public ToolbarContainerBinding(ConstraintLayout rootView,
      ToolbarBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  /** The inquiry result screen's layout: its top bar and the container of its fragment. */
  public static ToolbarContainerBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_inquiry_result, null, false);
    // ToolbarBinding.bind throws NullPointerException if the bar lacks any of the three child
    // views it checks, so inflating fails at once rather than yielding a partial header.
    return new ToolbarContainerBinding((ConstraintLayout) root, ToolbarBinding.bind(root.findViewById(R.id.appBar)));
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
