package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the service menu screen: the top bar and the grid of entries.
 */
public final class ServiceEnrollOrInqueryBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TopToolbarBinding topToolbar;

  public final RecyclerView rvEnrollOrInquery;

  public ServiceEnrollOrInqueryBinding(ConstraintLayout rootView, TopToolbarBinding topToolbar,
      RecyclerView rvEnrollOrInquery) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.rvEnrollOrInquery = rvEnrollOrInquery;
  }

  public static ServiceEnrollOrInqueryBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_service_enroll_or_inquery, null, false);
    return new ServiceEnrollOrInqueryBinding((ConstraintLayout) root,
        TopToolbarBinding.bind(root.findViewById(R.id.top_toolbar)),
        (RecyclerView) root.findViewById(R.id.rv_enroll_or_inquery));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
