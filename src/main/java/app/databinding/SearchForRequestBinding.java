package app.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The request search layout as the click handlers' inflater binds it (app.click.ViewBindingFactory, kind 0).
 */
public final class SearchForRequestBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button button;

  public final ConstraintLayout guideline;

  public final ConstraintLayout holder;

  public final Group group;

  public final Group group2;

  public final ProgressBar mRProgress;

  public final ConstraintLayout layoutError;

  public final ConstraintLayout layoutSearch;

  public final TextInputLayout txtInputSearchReqId;

  public final TextView textView8;

  public final TextView textView11;

  public final TextView view8;

  public final TextView view11;

  public final ToolbarBinding toolbar;

  public SearchForRequestBinding(ConstraintLayout rootView, Button button, ConstraintLayout guideline, ConstraintLayout holder, Group group, Group group2, ProgressBar mRProgress, ConstraintLayout layoutError, ConstraintLayout layoutSearch, TextInputLayout txtInputSearchReqId, TextView textView8, TextView textView11, TextView view8, TextView view11, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.guideline = guideline;
    this.holder = holder;
    this.group = group;
    this.group2 = group2;
    this.mRProgress = mRProgress;
    this.layoutError = layoutError;
    this.layoutSearch = layoutSearch;
    this.txtInputSearchReqId = txtInputSearchReqId;
    this.textView8 = textView8;
    this.textView11 = textView11;
    this.view8 = view8;
    this.view11 = view11;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
