package app.ui2;

import android.content.Intent;

import app.enrolment.submit.SubmitEnrolmentErrorCoroutine;

import app.strings.NativeCore;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;

/**
 * index picks the action: 0 calls onBackPressed on the back-pressed dispatcher, 1 launches
 * SubmitEnrolmentErrorCoroutine in the activity's lifecycle scope, and any other value logs, finishes and restarts
 * IntroLorveRixActivity. activity must be the subclass its case casts to, or a
 * ClassCastException follows.
 */
public final class ActionRunner implements kotlin.jvm.functions.Function0 { public final int index; public final BaseActivity activity; @Override public final java.lang.Object invoke() { switch (index) { case 0: boolean active = BaseActivity.isActive; activity.getOnBackPressedDispatcher().onBackPressed();  return kotlin.Unit.INSTANCE; case 1: ConfirmationActivity confirmationActivity = (ConfirmationActivity) activity; String tag = ConfirmationActivity.TAG; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(confirmationActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitEnrolmentErrorCoroutine(confirmationActivity, null)); return kotlin.Unit.INSTANCE; default: final IntroLorveRixActivity introLorveRixActivity = (IntroLorveRixActivity) activity; final int scanFlag = IntroLorveRixActivity.DEFAULT_FLAG; introLorveRixActivity.getAnalytics().logEvent(NativeCore.d(36555920), null); introLorveRixActivity.finish(); introLorveRixActivity.startActivity(new Intent(introLorveRixActivity, (Class<?>) IntroLorveRixActivity.class)); return kotlin.Unit.INSTANCE; } } public ActionRunner(BaseActivity baseActivity, int index) { this.index = index; activity = baseActivity; } }
