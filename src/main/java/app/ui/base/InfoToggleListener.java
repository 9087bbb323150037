/*
 * Handles a click that expands or collapses the devices section inside an animated transition. The
 * badge rotation is chosen from the expanded flag before it flips, then the flag is inverted. For
 * example, when expanded is true the angle becomes 0 and the flag becomes false. When it is false
 * and rotateOnOpen is set, the angle becomes 90.
 */
package app.ui.base;

import android.transition.TransitionManager;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.miterel.biometricselfenrolment.presentation.info.InfoActivity;

public final class InfoToggleListener implements View.OnClickListener {

  public final InfoActivity activity;

  public final boolean rotateOnOpen;

  public InfoToggleListener(InfoActivity activity, boolean rotateOnOpen) {
    this.activity = activity;
    this.rotateOnOpen = rotateOnOpen;
  }

  @Override
  public final void onClick(View v) {
    MutableLiveData savedState = activity.getViewModel().getUiState();
    TransitionManager.beginDelayedTransition(activity.getBinding().containerLayout);

    var v2 = activity.getBinding().devicesContent;

    // Visibility toggles from the view's current state, not from the expanded flag.
    v2.setVisibility(v2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    float angle;

    var savedState2 = ((InfoUiState) savedState.getValue()).expanded;

    angle = savedState2 ? 0f : (rotateOnOpen ? 90f : 270f);

    activity.getBinding().devicesItem.badge.setRotation(angle);

    // The flag is flipped only after the angle has been read, so the angle reflects the state
    // before this click.
    var toggle = !((InfoUiState) savedState.getValue()).expanded;
    ((InfoUiState) savedState.getValue()).expanded = toggle;
  }
}
