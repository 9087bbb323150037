package app.locale;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.strings.NativeCore;

import com.peltara.rootdetectioncore.internal.tcpdetection.TcpDetectionScanner;
import com.zentero.mobile.connect.checkout.dialog.A0_2;
import com.ralnevio.documentreader.api.RfidActivity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.AppLocalesStorageHelper;
import androidx.core.os.LocaleListCompat;

/**
 * Runnable keyed by kind. Kinds 0 to 2 each make one call on the target. Any other kind treats the
 * target as a Context and syncs app locales.
 */
public final class ComponentRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public ComponentRefreshTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((TcpDetectionScanner) obj).scan();
                return;
            case 1:
                ((A0_2) obj).k.setVisibility(View.GONE);
                return;
            case 2:
                ((RfidActivity) obj).scheduleAnimation();
                return;
            default:
                Context context = (Context) obj;
                // The locale sync runs only on API 33 and up.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, NativeCore.decode(614551540));
                    // The sync is skipped once the component is enabled. Enabling it at
                    // the end therefore makes this run only once.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // The locales AppCompat holds for the app; when the system reports none,
                        // the stored ones are applied, so a list already set is kept.
                        LocaleListCompat localeListCompat = AppCompatDelegate.getApplicationLocales();
                        if (localeListCompat.isEmpty()) {
                            String storedLocales = AppLocalesStorageHelper.readLocales(context);
                            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(storedLocales));
                        }
                        // DONT_KILL_APP keeps the process from being restarted.
                        context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                return;
        }
    }
}
