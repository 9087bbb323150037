package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the search-for-request screen: the top bar, the request fields and the two buttons.
 */
public final class SearchForRequestBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TopToolbarBinding topLayout;

  public final AutoCompleteTextView autoCompleteTV;

  public final EditText requestIdET;

  public final TextView requestIdTV;

  public final Button btnScan;

  public final Button btnSearch;

  public SearchForRequestBinding(ConstraintLayout rootView, TopToolbarBinding topLayout,
      AutoCompleteTextView autoCompleteTV, EditText requestIdET, TextView requestIdTV,
      Button btnScan, Button btnSearch) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.autoCompleteTV = autoCompleteTV;
    this.requestIdET = requestIdET;
    this.requestIdTV = requestIdTV;
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
  }

  public static SearchForRequestBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_search_for_request, null, false);
    return new SearchForRequestBinding((ConstraintLayout) root,
        TopToolbarBinding.bind(root.findViewById(R.id.top_layout)),
        (AutoCompleteTextView) root.findViewById(R.id.auto_complete_tv),
        (EditText) root.findViewById(R.id.request_id_et),
        (TextView) root.findViewById(R.id.request_id_tv),
        (Button) root.findViewById(R.id.btn_scan),
        (Button) root.findViewById(R.id.btn_search));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
