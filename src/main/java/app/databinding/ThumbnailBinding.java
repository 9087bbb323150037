/*
 * Pairs a ConstraintLayout root with a single thumbnail ImageView, both set by the constructor;
 * getRoot returns the root for display.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ThumbnailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView thumbnail;

  public ThumbnailBinding(ConstraintLayout rootView, ImageView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
