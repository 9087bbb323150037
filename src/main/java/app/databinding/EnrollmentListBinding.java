package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binding for layout enrollment_list: the ID number and description lines above the enrolment list.
 */
public final class EnrollmentListBinding implements ViewBinding {
  public final View rootView;

  public final TextView txtIdNo;

  public final TextView txtDescription;

  public final RecyclerView rvList;

  private EnrollmentListBinding(View rootView) {
    this.rootView = rootView;
    this.txtIdNo = rootView.findViewById(R.id.txtIdNo);
    this.txtDescription = rootView.findViewById(R.id.txtDescription);
    this.rvList = rootView.findViewById(R.id.rvList);
  }

  public static EnrollmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new EnrollmentListBinding(inflater.inflate(R.layout.enrollment_list, parent, attachToParent));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
