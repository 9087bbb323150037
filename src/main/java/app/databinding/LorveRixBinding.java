package app.databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout scan_passport (made by lorverix.ui.LorveRixBindingFactory): the progress group
 * shown while the reader prepares, and its progress text.
 */
public final class LorveRixBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Group llProgressBar;

  public final TextView progressText;

  public LorveRixBinding(ConstraintLayout rootView, Group llProgressBar, TextView progressText) {
    this.rootView = rootView;
    this.llProgressBar = llProgressBar;
    this.progressText = progressText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
