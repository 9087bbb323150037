package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.ActivityIntroExceptionalHandCaptureBinding;
import app.databinding.ToolbarBinding;

import app.strings.NativeCore;

import com.airbnb.lottie.LottieAnimationView;
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture.IntroExceptionalHandCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

/**
 * index picks the action, and activity must be the type that case casts to. Case 0 closes the
 * task's activities and starts a new intent; any exception there is only printed. Cases 1 and
 * default go home with 62 and then finish. Case 2 hands activity to EdgeToEdge.enable. Case 3 inflates a
 * layout and checks each required child in turn; id always holds the last id tried, so the
 * NullPointerException names the first view that is absent. On success it returns the binding
 * instead of kotlin.Unit.INSTANCE. Case 4 logs, finishes and then starts LorveRixActivity; finish does not
 * block the later startActivity call.
 */
public final class ScreenNavigator implements kotlin.jvm.functions.Function0 { public final int index; public final Object activity; @Override public final java.lang.Object invoke() { switch (index) { case 0: BaseActivity baseActivity = (BaseActivity) activity; boolean active = BaseActivity.isActive; try { baseActivity.finishAffinity(); baseActivity.startActivity(new Intent(NativeCore.d(1773663515))); } catch (Exception e) { e.printStackTrace(); }  return kotlin.Unit.INSTANCE; case 1: ConfirmationActivity confirmationActivity = (ConfirmationActivity) activity; String tag = ConfirmationActivity.TAG; ActivityDialogs.navigateHome(confirmationActivity, null, null, null, 62); confirmationActivity.finish(); return kotlin.Unit.INSTANCE; case 2: androidx.activity.EdgeToEdge.enable((androidx.activity.ComponentActivity) activity); return kotlin.Unit.INSTANCE; case 3: final IntroExceptionalHandCaptureActivity introExceptionalHandCaptureActivity = (IntroExceptionalHandCaptureActivity) activity; final int handCaptureFlag = IntroExceptionalHandCaptureActivity.DEFAULT_FLAG; View inflate = introExceptionalHandCaptureActivity.getLayoutInflater().inflate(2131558450, null, false); int id = 2131361891; LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361891); if (lottieAnimationView != null) { id = 2131362295; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362295) != null) { id = 2131362313; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362313) != null) { id = 2131362314; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362314) != null) { id = 2131362373; TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362373); if (textView != null) { id = 2131362374; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362374) != null) { id = 2131362775; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362775) != null) { id = 2131362821; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362821) != null) { id = 2131362838; Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362838); if (button != null) { id = 2131362870; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362870) != null) { id = 2131362981; if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362981) != null) { id = 2131363215; View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363215); if (toolbarView != null) { ToolbarBinding.bind(toolbarView); return new ActivityIntroExceptionalHandCaptureBinding((ConstraintLayout) inflate, lottieAnimationView, button); } } } } } } } } } } } }  throw new NullPointerException(NativeCore.d(1539916751).concat(inflate.getResources().getResourceName(id))); case 4: final IntroLorveRixActivity introLorveRixActivity = (IntroLorveRixActivity) activity; final int scanFlag = IntroLorveRixActivity.DEFAULT_FLAG; introLorveRixActivity.getAnalytics().logEvent(NativeCore.d(1038394697), null); introLorveRixActivity.finish(); introLorveRixActivity.startActivity(new Intent(introLorveRixActivity, (Class<?>) LorveRixActivity.class)); return kotlin.Unit.INSTANCE; default: PassportDetailsActivity passportDetailsActivity = (PassportDetailsActivity) activity; final int detailsFlag = PassportDetailsActivity.NO_FLAGS; ActivityDialogs.navigateHome(passportDetailsActivity, null, null, null, 62); passportDetailsActivity.finish(); return kotlin.Unit.INSTANCE; } } public ScreenNavigator(Object obj, int index) { this.index = index; activity = obj; } }
