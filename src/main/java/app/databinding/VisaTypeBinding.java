package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
  public final ViewGroup rootView;

  public final ToolbarLayoutBinding toolbarInclude;

  public final View singleVisaTypeLayout;

  public final TextView visaTypeNameText;

  public final View visaTypeListLayout;

  public final RecyclerView visaTypeRecyclerView;

  public final TextInputLayout embassyLayout;

  public final MaterialAutoCompleteTextView embassyInput;

  public final View eNumberSection;

  public final TextInputLayout eNumberLayout;

  public final TextInputEditText eNumberInput;

  public final ImageView eNumberValidIcon;

  public final TextView eNumberHelp;

  public final View propertiesSection;

  public final LinearLayout propertiesContainer;

  public final RadioGroup visaRadioGroup;

  public final RadioButton yesRadio;

  public final RadioButton noRadio;

  public final View previousVisaQuestion;

  public final CheckBox previousVisaCheckbox;

  public final View previousVisaDetails;

  public final EditText previousVisaNumberInput;

  public final CheckBox cannotFindCheckbox;

  public final Button helpButton;

  public final Button submitButton;

  public final LoadingLayoutBinding loadingLayout;

  public VisaTypeBinding(ViewGroup rootView, ToolbarLayoutBinding toolbarInclude, View singleVisaTypeLayout, TextView visaTypeNameText, View visaTypeListLayout, RecyclerView visaTypeRecyclerView, TextInputLayout embassyLayout, MaterialAutoCompleteTextView embassyInput, View eNumberSection, TextInputLayout eNumberLayout, TextInputEditText eNumberInput, ImageView eNumberValidIcon, TextView eNumberHelp, View propertiesSection, LinearLayout propertiesContainer, RadioGroup visaRadioGroup, RadioButton yesRadio, RadioButton noRadio, View previousVisaQuestion, CheckBox previousVisaCheckbox, View previousVisaDetails, EditText previousVisaNumberInput, CheckBox cannotFindCheckbox, Button helpButton, Button submitButton, LoadingLayoutBinding loadingLayout) {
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

  /**
   * The form the first commit's visa type inflater builds it in (the ids' order): root, embassy,
   * submit, the two check boxes, a container it keeps no field for, the two inputs, the six
   * section groups, properties list, loading overlay, radios, visa type list, the two input
   * layouts, the two texts, top bar; the e-number tick and the help button are found.
   */
  public VisaTypeBinding(ViewGroup rootView, AutoCompleteTextView embassyInput, Button submitButton,
      CheckBox cannotFindCheckbox, CheckBox previousVisaCheckbox, View container,
      TextInputEditText eNumberInput, EditText previousVisaNumberInput, View eNumberSection,
      View previousVisaDetails, View previousVisaQuestion, View propertiesSection,
      View singleVisaTypeLayout, View visaTypeListLayout, LinearLayout propertiesContainer,
      RelativeRootBinding loadingLayout, RadioGroup visaRadioGroup, RadioButton noRadio,
      RadioButton yesRadio, RecyclerView visaTypeRecyclerView, TextInputLayout embassyLayout,
      TextInputLayout eNumberLayout, TextView eNumberHelp, TextView visaTypeNameText,
      ToolbarBinding toolbar) {
    this(rootView, ToolbarLayoutBinding.bind(toolbar.getRoot()), singleVisaTypeLayout, visaTypeNameText,
        visaTypeListLayout, visaTypeRecyclerView, embassyLayout, (MaterialAutoCompleteTextView) embassyInput,
        eNumberSection, eNumberLayout, eNumberInput, (ImageView) rootView.findViewById(R.id.eNumberValidIcon),
        eNumberHelp, propertiesSection, propertiesContainer, visaRadioGroup, yesRadio, noRadio,
        previousVisaQuestion, previousVisaCheckbox, previousVisaDetails, previousVisaNumberInput,
        cannotFindCheckbox, (Button) rootView.findViewById(R.id.helpButton), submitButton,
        LoadingLayoutBinding.bind(loadingLayout.getRoot()));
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
  public ViewGroup getRoot() {
    return rootView;
  }
}
