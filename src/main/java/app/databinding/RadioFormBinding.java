/*
 * Binds an inflated ConstraintLayout holding two radio buttons in a RadioGroup, a text input
 * layout, a caption and a ConstraintLayout Group. bind looks up seven children in a fixed order
 * and either builds the binding or throws a NullPointerException naming the first one it could not
 * find; getRoot returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;

public final class RadioFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatRadioButton optionOne;

  public final AppCompatRadioButton optionTwo;

  public final RadioGroup optionGroup;

  public final TextInputLayout inputLayout;

  public final TextView caption;

  /**
   * A ConstraintLayout Group, which sets visibility on the views it references together.
   */
  public final Group group;

  public RadioFormBinding(ConstraintLayout rootView,
      AppCompatRadioButton optionOne, AppCompatRadioButton optionTwo,
      RadioGroup optionGroup, TextInputLayout inputLayout,
      TextView caption, Group group) {
    this.rootView = rootView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionGroup = optionGroup;
    this.inputLayout = inputLayout;
    this.caption = caption;
    this.group = group;
  }

  public static RadioFormBinding bind(View rootView) {
    // Each required child must exist; the first missing one is reported by resource name.
    int id;
    // Each failed lookup leaves the block by break with id still set to that lookup, so the code
    // after it reports the first absent view; e.g. if both radio buttons are found but the
    // RadioGroup is not, the RadioGroup's id is reported.
    missingId: {
      id = 2131361944;
      // This first view must exist for bind to succeed but is not kept in the binding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362680;
      AppCompatRadioButton optionOne = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = 2131362681;
      AppCompatRadioButton optionTwo = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = 2131362709;
      RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = 2131362930;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131363127;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131363205;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      return new RadioFormBinding((ConstraintLayout) rootView, optionOne, optionTwo, optionGroup,
          inputLayout, caption, group);
    }
    // getResourceName gives the full resource name for the id, which is appended to a decoded
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(NativeCore.decode(762999110).concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
