package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of the info screen: the about text, the nine menu rows and the top bar.
 */
public final class InfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout containerLayout;

  public final TextView aboutText;

  public final ImagePairBinding appInfoItem;

  public final ImagePairBinding contactUsItem;

  public final ImagePairBinding deregisterItem;

  public final ImagePairBinding devicesItem;

  public final ImagePairBinding faqItem;

  public final ImagePairBinding languageItem;

  public final ImagePairBinding privacyPolicyItem;

  public final ImagePairBinding termsItem;

  public final ImagePairBinding versionItem;

  public final ToolbarBinding toolbar;

  public final LinearLayout devicesContent;

  public InfoBinding(ConstraintLayout rootView, ConstraintLayout containerLayout, TextView aboutText, ImagePairBinding appInfoItem, ImagePairBinding contactUsItem, ImagePairBinding deregisterItem, ImagePairBinding devicesItem, ImagePairBinding faqItem, ImagePairBinding languageItem, ImagePairBinding privacyPolicyItem, ImagePairBinding termsItem, ImagePairBinding versionItem, ToolbarBinding toolbar, LinearLayout devicesContent) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.aboutText = aboutText;
    this.appInfoItem = appInfoItem;
    this.contactUsItem = contactUsItem;
    this.deregisterItem = deregisterItem;
    this.devicesItem = devicesItem;
    this.faqItem = faqItem;
    this.languageItem = languageItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.termsItem = termsItem;
    this.versionItem = versionItem;
    this.toolbar = toolbar;
    this.devicesContent = devicesContent;
  }

  public static InfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoBinding bind(View rootView) {
    return new InfoBinding((ConstraintLayout) rootView,
        (ConstraintLayout) rootView.findViewById(R.id.containerLayout),
        (TextView) rootView.findViewById(R.id.aboutText),
        ImagePairBinding.bind(rootView.findViewById(R.id.appInfoItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.contactUsItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.deregisterItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.devicesItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.faqItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.languageItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.privacyPolicyItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.termsItem)),
        ImagePairBinding.bind(rootView.findViewById(R.id.versionItem)),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
        (LinearLayout) rootView.findViewById(R.id.devicesContent));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
