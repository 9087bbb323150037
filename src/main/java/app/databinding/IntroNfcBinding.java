package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the NFC intro (layout activity_intro_nfc): the top bar and its two buttons.
 */
public final class IntroNfcBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  public final Button button;

  public final Button button2;

  public IntroNfcBinding(ConstraintLayout rootView, ToolbarLayoutBinding toolbarLayout,
      Button button, Button button2) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.button = button;
    this.button2 = button2;
  }

  /** The form the first commit's NFC intro inflater builds it in: root, button, label, top bar; the second button is found. */
  public IntroNfcBinding(ConstraintLayout rootView, Button button, TextView label, ToolbarBinding toolbar) {
    this(rootView, ToolbarLayoutBinding.bind(toolbar.getRoot()), button, (Button) rootView.findViewById(R.id.button2));
  }

  public static IntroNfcBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_intro_nfc, null, false);
    return new IntroNfcBinding((ConstraintLayout) root,
        ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)),
        (Button) root.findViewById(R.id.button),
        (Button) root.findViewById(R.id.button2));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
