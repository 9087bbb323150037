package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_passport_preview: the scanned passport's preview and its actions.
 */
public final class ActivityPassportPreviewBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ToolbarLayoutBinding appBar;

  public final ImageView passportImage;

  public final Button previewButton;

  public final Button multiActionButton;

  public final Button actionButton;

  public ActivityPassportPreviewBinding(LinearLayout rootView, ToolbarLayoutBinding appBar, ImageView passportImage, Button previewButton, Button multiActionButton, Button actionButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.passportImage = passportImage;
    this.previewButton = previewButton;
    this.multiActionButton = multiActionButton;
    this.actionButton = actionButton;
  }

  public static ActivityPassportPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPassportPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_passport_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPassportPreviewBinding bind(View rootView) {
    return new ActivityPassportPreviewBinding((LinearLayout) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.appBar)),
        (ImageView) rootView.findViewById(R.id.passportImage),
        (Button) rootView.findViewById(R.id.previewButton),
        (Button) rootView.findViewById(R.id.multiActionButton),
        (Button) rootView.findViewById(R.id.actionButton));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
