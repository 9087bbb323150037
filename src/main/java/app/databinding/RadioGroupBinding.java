/*
 * Binds an inflated ConstraintLayout to a leading view, two radio buttons, their RadioGroup and a
 * caption. bind looks up all five in order and returns a binding holding each of them, or throws
 * naming the first missing one; getRoot returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.strings.NativeCore;

public final class RadioGroupBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View divider;

  public final AppCompatRadioButton optionOne;

  public final AppCompatRadioButton optionTwo;

  public final RadioGroup optionGroup;

  public final TextView caption;

  public RadioGroupBinding(ConstraintLayout rootView, View divider,
      AppCompatRadioButton optionOne, AppCompatRadioButton optionTwo,
      RadioGroup optionGroup, TextView caption) {
    this.rootView = rootView;
    this.divider = divider;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionGroup = optionGroup;
    this.caption = caption;
  }

  public static RadioGroupBinding bind(View rootView) {
    // Each required child must exist; the first missing one is reported by resource name.
    int id;
    // break leaves the block at the first null lookup while id still holds that lookup's id, so
    // only the earliest absent view is reported, even if later ones are missing too.
    missingId: {
      id = 2131361944;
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

      id = 2131363127;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views; rootView is cast to
      // ConstraintLayout, which throws if it is another type.
      return new RadioGroupBinding((ConstraintLayout) rootView, divider, optionOne, optionTwo,
          optionGroup, caption);
    }
    // The thrown message is a decoded prefix followed by the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(NativeCore.decode(2076000302).concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
