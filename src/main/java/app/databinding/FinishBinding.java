package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binding for layout finish: the last screen, with its home button, its progress overlay and its toolbar.
 */
public final class FinishBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button btnDone;

  public final RelativeRootBinding overlay;

  public final ToolbarBinding toolbar;

  public FinishBinding(ConstraintLayout rootView, Button btnDone, RelativeRootBinding overlay, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.overlay = overlay;
    this.toolbar = toolbar;
  }

  public static FinishBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.finish, null, false);
    return new FinishBinding((ConstraintLayout) root,
        (Button) root.findViewById(R.id.btnGoToHomePage),
        new RelativeRootBinding((RelativeLayout) root.findViewById(R.id.rltDots)),
        ToolbarBinding.bind(root.findViewById(R.id.viewToolbar)));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
