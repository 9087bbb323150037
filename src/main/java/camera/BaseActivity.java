/*
 * Base for full-screen activities that share locale setup, a broadcast receiver tied to the
 * resumed state, back handling and window-inset padding. A subclass's initLocale picks the locale
 * during attachBaseContext, and onCreate applies it to the activity's Resources before
 * super.onCreate. Between onResume and onPause, localeReceiver listens for the actions from
 * getIntentActions and forwards each intent that has an action to onIntentAction, where one action
 * unregisters the receiver and finishes the activity. Back presses, whether from onBackPressed or
 * from the dispatcher callback, go to onBackInvoked, and every setContentView overload ends with
 * applyInsets.
 */
package camera;

import androidx.core.view.ViewCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import androidx.appcompat.app.AppCompatActivity;
import app.camera.Logger2;
import app.strings.NativeCore;

import java.util.Locale;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Runs on the main thread, because no handler is given at registration. Intents without an
     * action are ignored, and the rest go to the overridable onIntentAction.
     */
    public final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context ctx, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            BaseActivity.this.onIntentAction(intent);
        }
    };

    public Locale locale;

    @Override
    public void onBackPressed() {
        onBackInvoked();
    }

    public void onBackInvoked() {
    }

    @Override
    public final void attachBaseContext(Context context) {
        this.locale = null;
        // initLocale runs before super.attachBaseContext, so an implementation cannot yet use this
        // activity's resources or other Context methods.
        initLocale();
        super.attachBaseContext(context);
    }

    public void onIntentAction(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // After unregistering here, the later onPause unregisters again; that throws
            // IllegalArgumentException, which onPause swallows.
            if (!action.isEmpty() && action.equals(NativeCore.get(451736281))) {
                unregisterReceiver(localeReceiver);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Configure locale for layout inflation before calling super
        Locale currentLocale = locale;
        // Applied before super.onCreate so that layouts inflated afterwards pick up the locale.
        // Any failure is logged, and creation goes on with the unchanged configuration.
        if (currentLocale != null) {
            try {
                Resources res = getResources();
                Configuration baseConfig = res.getConfiguration();
                Configuration newConfig = new Configuration(baseConfig);
                newConfig.setLocale(currentLocale);
                Context localizedContext = createConfigurationContext(newConfig);
                res.updateConfiguration(localizedContext.getResources().getConfiguration(), res.getDisplayMetrics());
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        super.onCreate(savedInstanceState);
        // Enabled from the start, so it takes every back press the dispatcher delivers while the
        // activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                BaseActivity.this.onBackInvoked();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(localeReceiver);
        } catch (Exception ignored) {
            // the receiver may already be unregistered
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Hides the status and navigation bars in sticky immersive mode and lays content out
            // behind them. onWindowFocusChanged sets the same flags again whenever focus returns.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        IntentFilter filter = new IntentFilter();
        // The filter is rebuilt from getIntentActions on every resume, so a subclass override that
        // adds actions takes effect at the next onResume.
        for (String action : getIntentActions()) {
            filter.addAction(action);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 33) {
            registerReceiver(localeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(localeReceiver, filter);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public final void setContentView(int resId) {
        super.setContentView(resId);
        applyInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyInsets();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyInsets();
    }

    public Set<String> getIntentActions() {
        ActionSet actions = new ActionSet();
        actions.add(NativeCore.get(1920443007));
        return actions;
    }

    public abstract void initLocale();

    /**
     * Looks up the tagged view under the decor view. When no view carries the tag nothing happens,
     * and a repeated call replaces the earlier listener on that view.
     */
    public final void applyInsets() {
        String tag = NativeCore.get(537248291);
        View root = getWindow().getDecorView().findViewWithTag(tag);
        if (root != null) {
            InsetsApplier applier = new InsetsApplier();
            ViewCompat.setOnApplyWindowInsetsListener(root, applier);
        }
    }
}
