/*
 * Pairs a ConstraintLayout root with an AppCompatCheckBox, both set only through the constructor;
 * getRoot returns the layout to be shown.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatCheckBox checkBox;

  public CheckBoxBinding(ConstraintLayout rootView,
      AppCompatCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
