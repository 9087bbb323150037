package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.R;

/**
 * Binding for layout relative_item: one relative residing in the country, with its relationship.
 */
public final class RelativeItemBinding implements ViewBinding {
  public final View rootView;

  public final TextInputLayout nameLayout;

  public final TextInputLayout relationshipLayout;

  public final Button removeButton;

  public final Button addButton;

  private RelativeItemBinding(View rootView) {
    this.rootView = rootView;
    this.nameLayout = rootView.findViewById(R.id.nameLayout);
    this.relationshipLayout = rootView.findViewById(R.id.relationshipLayout);
    this.removeButton = rootView.findViewById(R.id.removeButton);
    this.addButton = rootView.findViewById(R.id.addButton);
  }

  public static RelativeItemBinding bind(View rootView) {
    return new RelativeItemBinding(rootView);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
