package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout loading_layout: the loading overlay.
 */
public final class LoadingLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ProgressBar progressBar;

  public LoadingLayoutBinding(FrameLayout rootView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  public static LoadingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingLayoutBinding bind(View rootView) {
    return new LoadingLayoutBinding((FrameLayout) rootView,
        (ProgressBar) rootView.findViewById(R.id.progressBar));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
