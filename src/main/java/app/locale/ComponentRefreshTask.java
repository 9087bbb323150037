package app.locale;

import O.d_2;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.strings.NativeCore;

import com.peltara.rootdetectioncore.internal.tcpdetection.c_2;
import com.zentero.mobile.connect.checkout.dialog.A0_2;
import com.ralnevio.documentreader.api.RfidActivity;

import f.f_2;

import java.lang.ref.WeakReference;

import androidx.collection.ArraySet;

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
        d_2 localeListCompat;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((c_2) obj).a();
                return;
            case 1:
                ((A0_2) obj).k.setVisibility(8);
                return;
            case 2:
                ((RfidActivity) obj).e0();
                return;
            default:
                Context context = (Context) obj;
                // The locale sync runs only on API 33 and up. Below that, only the flag at the end
                // is set.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, NativeCore.decode(614551540));
                    // The sync is skipped once the component is enabled (state 1). Enabling it at
                    // the end therefore makes this run only once.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        String serviceName = NativeCore.decode(167387092);
                        if (Build.VERSION.SDK_INT >= 33) {
                            ArraySet<WeakReference<f_2>> delegates = f_2.g_3;
                            r.c_2 iterator = delegates.new a_2();
                            Object systemService = null;
                            // The first live delegate with a context supplies the service
                            while (iterator.hasNext()) {
                                f_2 delegate = (f_2) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = delegate.f();
                                if (delegateContext == null) {
                                    continue;
                                }
                                systemService = delegateContext.getSystemService(serviceName);
                                break;
                            }
                            if (systemService != null) {
                                LocaleList localeList = f_2.b_2.a(systemService);
                                localeListCompat = new d_2(new O.f_2(localeList));
                            } else {
                                // With no live delegate that supplies the service, d_2.b is used.
                                // It then goes through the same emptiness check.
                                localeListCompat = d_2.b;
                            }
                        } else {
                            localeListCompat = f_2.c;
                            if (localeListCompat == null) {
                                localeListCompat = d_2.b;
                            }
                        }
                        // Stored locales are written only when the system reports an empty list,
                        // so a list already set is kept.
                        if (localeListCompat.a.a.isEmpty()) {
                            String storedLocales = androidx.core.app.b_2.b(context);
                            Object systemService = context.getSystemService(serviceName);
                            if (systemService != null) {
                                f_2.b_2.b(systemService, f_2.a_2.a(storedLocales));
                            }
                        }
                        // Sets state 1 (enabled) with flag 1 (DONT_KILL_APP), so the process is
                        // not restarted.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path out of the default case, including old API levels and an
                // already enabled component.
                f_2.f_4 = true;
                return;
        }
    }
}
