package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the finish screen: the done button, the loading overlay and the top bar.
 */
public final class FinishBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button btnDone;

  public final RelativeRootBinding relativeRoot;

  public final ToolbarBinding toolbar;

  public FinishBinding(ConstraintLayout rootView, Button btnDone, RelativeRootBinding relativeRoot, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.relativeRoot = relativeRoot;
    this.toolbar = toolbar;
  }

  public static FinishBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FinishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FinishBinding bind(View rootView) {
    return new FinishBinding((ConstraintLayout) rootView,
        (Button) rootView.findViewById(R.id.btnDone),
        new RelativeRootBinding((RelativeLayout) rootView.findViewById(R.id.relativeRoot)),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbar)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
