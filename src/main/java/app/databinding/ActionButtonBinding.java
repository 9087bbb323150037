/*
 * Holds the root ConstraintLayout and button inflated from the activity_calibration_success
 * layout; getRoot hands that root back to whoever displays it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

public final class ActionButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button button;

  public ActionButtonBinding(ConstraintLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  public static ActionButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached, then adds the root to parent itself when asked, so attachToParent
   * true needs a non-null parent; the one-argument form passes null and false.
   */
  public static ActionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calibration_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActionButtonBinding((ConstraintLayout) root, (Button) root.findViewById(R.id.button));
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
