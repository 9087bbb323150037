/*
 * Routes one click to one of three actions chosen by index, and casts fragment to the type that
 * action needs, so a mismatched object throws ClassCastException. Index 0 runs an
 * InfoDialogFragment's positive callback when it is set, then always dismisses the dialog. Index 1
 * calls launchCapture with the opposite of the toggle's selected state, then flips that state. Any
 * other index posts an empty fragment result keyed by the WebPaymentDialog class name.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;

public final class ClickDispatcher implements View.OnClickListener { public final int index; public final Object fragment; @Override public final void onClick(View view) { switch (index) { case 0: InfoDialogFragment infoDialogFragment = (InfoDialogFragment) this.fragment; kotlin.jvm.functions.Function0<kotlin.Unit> positiveCallback = infoDialogFragment.getPositiveCallback(); if (positiveCallback != null) { positiveCallback.invoke(); } infoDialogFragment.dismiss(); return; case 1: FaceCaptureActivity faceCaptureActivity = (FaceCaptureActivity) this.fragment; if (faceCaptureActivity.getBinding().toggleButton.isSelected()) { faceCaptureActivity.launchCapture(false); } else { faceCaptureActivity.launchCapture(true); } faceCaptureActivity.getBinding().toggleButton.setSelected(!faceCaptureActivity.getBinding().toggleButton.isSelected()); return; default: com.zentero.mobile.connect.checkout.dialog.WebPaymentDialog dialog = (com.zentero.mobile.connect.checkout.dialog.WebPaymentDialog) this.fragment; Bundle bundle = new Bundle(); dialog.getParentFragmentManager().setFragmentResult(com.zentero.mobile.connect.checkout.dialog.WebPaymentDialog.class.getName(), bundle); return; } } public ClickDispatcher(Object obj, int index) { this.index = index; this.fragment = obj; } }
