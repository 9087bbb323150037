package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the attachments step of the visa form: the instructions, six upload rows, the submit button and the upload indicator.
 */
public final class AttachmentsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextPairBinding textPair;

  public final ImageTextBinding firstRow;

  public final ImageTextBinding secondRow;

  public final ImageTextBinding thirdRow;

  public final ImageTextBinding fourthRow;

  public final ImageTextBinding fifthRow;

  public final ImageTextBinding sixthRow;

  public final SubmitButtonBinding submit;

  public final RelativeRootBinding relativeRoot;

  public AttachmentsBinding(LinearLayout rootView, TextPairBinding textPair, ImageTextBinding firstRow, ImageTextBinding secondRow, ImageTextBinding thirdRow, ImageTextBinding fourthRow, ImageTextBinding fifthRow, ImageTextBinding sixthRow, SubmitButtonBinding submit, RelativeRootBinding relativeRoot) {
    this.rootView = rootView;
    this.textPair = textPair;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.submit = submit;
    this.relativeRoot = relativeRoot;
  }

  public static AttachmentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AttachmentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AttachmentsBinding bind(View rootView) {
    return new AttachmentsBinding((LinearLayout) rootView,
        TextPairBinding.bind(rootView.findViewById(R.id.textPair)),
        ImageTextBinding.bind(rootView.findViewById(R.id.firstRow)),
        ImageTextBinding.bind(rootView.findViewById(R.id.secondRow)),
        ImageTextBinding.bind(rootView.findViewById(R.id.thirdRow)),
        ImageTextBinding.bind(rootView.findViewById(R.id.fourthRow)),
        ImageTextBinding.bind(rootView.findViewById(R.id.fifthRow)),
        ImageTextBinding.bind(rootView.findViewById(R.id.sixthRow)),
        new SubmitButtonBinding((ConstraintLayout) rootView.findViewById(R.id.submit), (Button) rootView.findViewById(R.id.submit).findViewById(R.id.button)),
        new RelativeRootBinding((RelativeLayout) rootView.findViewById(R.id.relativeRoot)));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
