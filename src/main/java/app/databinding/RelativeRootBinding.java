/*
 * Wraps a bare RelativeLayout root with no child views bound; getRoot returns that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public RelativeRootBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
