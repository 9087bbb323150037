package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.R;

/**
 * Binding for layout nationality_item: one row of the visa form's other nationalities.
 */
public final class NationalityItemBinding implements ViewBinding {
  public final View rootView;

  public final View placeholder;

  public final TextInputLayout nationalityLayout;

  public final TextInputLayout detailLayout;

  public final TextInputLayout numberLayout;

  public final Button removeButton;

  public final Button addButton;

  private NationalityItemBinding(View rootView) {
    this.rootView = rootView;
    this.placeholder = rootView.findViewById(R.id.placeholder);
    this.nationalityLayout = rootView.findViewById(R.id.nationalityLayout);
    this.detailLayout = rootView.findViewById(R.id.detailLayout);
    this.numberLayout = rootView.findViewById(R.id.numberLayout);
    this.removeButton = rootView.findViewById(R.id.removeButton);
    this.addButton = rootView.findViewById(R.id.addButton);
  }

  public static NationalityItemBinding bind(View rootView) {
    return new NationalityItemBinding(rootView);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
