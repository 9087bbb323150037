package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binding for layout inquiry: the ID number and description lines.
 */
public final class InquiryBinding implements ViewBinding {
  public final View rootView;

  public final TextView txtIdNo;

  public final TextView txtDescription;

  private InquiryBinding(View rootView) {
    this.rootView = rootView;
    this.txtIdNo = rootView.findViewById(R.id.txtIdNo);
    this.txtDescription = rootView.findViewById(R.id.txtDescription);
  }

  public static InquiryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new InquiryBinding(inflater.inflate(R.layout.inquiry, parent, attachToParent));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
