package app.injection;

import android.content.Intent;
import android.net.Uri;

import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;

import kotlin.Unit;

import app.strings.NativeCore;

/** Starts an activity for the given URL. */
public final class OpenUrlAction implements kotlin.jvm.functions.Function0 {

    public final SplashActivity activity;
    public final String url;

    public OpenUrlAction(SplashActivity splashActivity, String url) {
        this.activity = splashActivity;
        this.url = url;
    }

    /**
     * Starts an activity for the URL. startActivity throws ActivityNotFoundException when nothing
     * handles the intent.
     */
    @Override
    public final Object invoke() {
        Intent intent = new Intent(NativeCore.getString(1537072237));
        intent.setData(Uri.parse(this.url));
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
