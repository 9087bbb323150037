package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout base_action_bar: the calibration scan screen's own layout, which the scan replaces with its calibration view.
 */
public final class BaseActionBarBinding implements ViewBinding {
  public final FrameLayout rootView;

  public BaseActionBarBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public static BaseActionBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BaseActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BaseActionBarBinding bind(View rootView) {
    return new BaseActionBarBinding((FrameLayout) rootView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
