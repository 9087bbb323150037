package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_where_nfc: where the NFC antenna is: the phone list.
 */
public final class ActivityWhereNfcBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final RecyclerView recyclerView;

  public ActivityWhereNfcBinding(LinearLayout rootView, Toolbar toolbar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  public static ActivityWhereNfcBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWhereNfcBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_where_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWhereNfcBinding bind(View rootView) {
    return new ActivityWhereNfcBinding((LinearLayout) rootView,
        (Toolbar) rootView.findViewById(R.id.toolbar),
        (RecyclerView) rootView.findViewById(R.id.recyclerView));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
