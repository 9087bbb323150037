package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.R;

/**
 * Binding of layout activity_visa_type: the visa type form: visa type, embassy, e-number, properties and the previous-visa question.
 */
public final class VisaTypeBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final ToolbarLayoutBinding toolbarInclude;

  public final LinearLayout singleVisaTypeLayout;

  public final TextView visaTypeNameText;

  public final LinearLayout visaTypeListLayout;

  public final RecyclerView visaTypeRecyclerView;

  public final TextInputLayout embassyLayout;

  public final MaterialAutoCompleteTextView embassyInput;

  public final LinearLayout eNumberSection;

  public final TextInputLayout eNumberLayout;

  public final TextInputEditText eNumberInput;

  public final ImageView eNumberValidIcon;

  public final TextView eNumberHelp;

  public final LinearLayout propertiesSection;

  public final LinearLayout propertiesContainer;

  public final RadioGroup visaRadioGroup;

  public final RadioButton yesRadio;

  public final RadioButton noRadio;

  public final LinearLayout previousVisaQuestion;

  public final CheckBox previousVisaCheckbox;

  public final LinearLayout previousVisaDetails;

  public final EditText previousVisaNumberInput;

  public final CheckBox cannotFindCheckbox;

  public final Button helpButton;

  public final Button submitButton;

  public final LoadingLayoutBinding loadingLayout;

  public VisaTypeBinding(NestedScrollView rootView, ToolbarLayoutBinding toolbarInclude, LinearLayout singleVisaTypeLayout, TextView visaTypeNameText, LinearLayout visaTypeListLayout, RecyclerView visaTypeRecyclerView, TextInputLayout embassyLayout, MaterialAutoCompleteTextView embassyInput, LinearLayout eNumberSection, TextInputLayout eNumberLayout, TextInputEditText eNumberInput, ImageView eNumberValidIcon, TextView eNumberHelp, LinearLayout propertiesSection, LinearLayout propertiesContainer, RadioGroup visaRadioGroup, RadioButton yesRadio, RadioButton noRadio, LinearLayout previousVisaQuestion, CheckBox previousVisaCheckbox, LinearLayout previousVisaDetails, EditText previousVisaNumberInput, CheckBox cannotFindCheckbox, Button helpButton, Button submitButton, LoadingLayoutBinding loadingLayout) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.singleVisaTypeLayout = singleVisaTypeLayout;
    this.visaTypeNameText = visaTypeNameText;
    this.visaTypeListLayout = visaTypeListLayout;
    this.visaTypeRecyclerView = visaTypeRecyclerView;
    this.embassyLayout = embassyLayout;
    this.embassyInput = embassyInput;
    this.eNumberSection = eNumberSection;
    this.eNumberLayout = eNumberLayout;
    this.eNumberInput = eNumberInput;
    this.eNumberValidIcon = eNumberValidIcon;
    this.eNumberHelp = eNumberHelp;
    this.propertiesSection = propertiesSection;
    this.propertiesContainer = propertiesContainer;
    this.visaRadioGroup = visaRadioGroup;
    this.yesRadio = yesRadio;
    this.noRadio = noRadio;
    this.previousVisaQuestion = previousVisaQuestion;
    this.previousVisaCheckbox = previousVisaCheckbox;
    this.previousVisaDetails = previousVisaDetails;
    this.previousVisaNumberInput = previousVisaNumberInput;
    this.cannotFindCheckbox = cannotFindCheckbox;
    this.helpButton = helpButton;
    this.submitButton = submitButton;
    this.loadingLayout = loadingLayout;
  }

  public static VisaTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VisaTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_visa_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VisaTypeBinding bind(View rootView) {
    return new VisaTypeBinding((NestedScrollView) rootView,
        ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbarInclude)),
        (LinearLayout) rootView.findViewById(R.id.singleVisaTypeLayout),
        (TextView) rootView.findViewById(R.id.visaTypeNameText),
        (LinearLayout) rootView.findViewById(R.id.visaTypeListLayout),
        (RecyclerView) rootView.findViewById(R.id.visaTypeRecyclerView),
        (TextInputLayout) rootView.findViewById(R.id.embassyLayout),
        (MaterialAutoCompleteTextView) rootView.findViewById(R.id.embassyInput),
        (LinearLayout) rootView.findViewById(R.id.eNumberSection),
        (TextInputLayout) rootView.findViewById(R.id.eNumberLayout),
        (TextInputEditText) rootView.findViewById(R.id.eNumberInput),
        (ImageView) rootView.findViewById(R.id.eNumberValidIcon),
        (TextView) rootView.findViewById(R.id.eNumberHelp),
        (LinearLayout) rootView.findViewById(R.id.propertiesSection),
        (LinearLayout) rootView.findViewById(R.id.propertiesContainer),
        (RadioGroup) rootView.findViewById(R.id.visaRadioGroup),
        (RadioButton) rootView.findViewById(R.id.yesRadio),
        (RadioButton) rootView.findViewById(R.id.noRadio),
        (LinearLayout) rootView.findViewById(R.id.previousVisaQuestion),
        (CheckBox) rootView.findViewById(R.id.previousVisaCheckbox),
        (LinearLayout) rootView.findViewById(R.id.previousVisaDetails),
        (EditText) rootView.findViewById(R.id.previousVisaNumberInput),
        (CheckBox) rootView.findViewById(R.id.cannotFindCheckbox),
        (Button) rootView.findViewById(R.id.helpButton),
        (Button) rootView.findViewById(R.id.submitButton),
        LoadingLayoutBinding.bind(rootView.findViewById(R.id.loadingLayout)));
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
