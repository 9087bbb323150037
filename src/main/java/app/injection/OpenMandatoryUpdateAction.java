package app.injection;

import android.content.Intent;
import android.net.Uri;

import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;

import kotlin.Unit;

import app.strings.NativeCore;

/** Starts an activity for the URL of a mandatory update. */
public final class OpenMandatoryUpdateAction implements kotlin.jvm.functions.Function0 {

    public final SplashActivity activity;
    public final String url;

    public OpenMandatoryUpdateAction(SplashActivity splashActivity, String url) {
        this.activity = splashActivity;
        this.url = url;
    }

    /**
     * Starts an activity for the update URL. startActivity throws ActivityNotFoundException when
     * nothing handles the intent.
     */
    @Override
    public final Object invoke() {
        Intent data = new Intent(NativeCore.getString(918197426)).setData(Uri.parse(this.url));
        this.activity.startActivity(data);
        return Unit.INSTANCE;
    }
}
