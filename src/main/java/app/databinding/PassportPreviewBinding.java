package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the passport preview: its two buttons, the confirmation check box, the passport image and toolbar, as lorverix.ui.ActivityBindingFactory builds it.
 */
public final class PassportPreviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final CheckBox checkBox;

  public final ImageView image;

  public final ToolbarBinding toolbar;

  public PassportPreviewBinding(ConstraintLayout rootView, Button primaryButton, Button secondaryButton, CheckBox checkBox, ImageView image, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.checkBox = checkBox;
    this.image = image;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
