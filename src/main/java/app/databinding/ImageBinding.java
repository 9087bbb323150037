/*
 * Holds a ConstraintLayout root and one ImageView, both set only by the constructor; getRoot
 * returns the root for display.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView image;

  public ImageBinding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
