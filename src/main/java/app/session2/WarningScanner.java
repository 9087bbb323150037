package app.session2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import auth.AuthRequestParameters;

/**
 * The SDK's security checks at initialize: a rooted device, an emulator, an attached debugger and
 * a debuggable app each give one warning (the codes of the 3-D Secure SDK specification).
 */
public class WarningScanner {

    public static final String WARNING_TYPE_A = "SW01";
    public static final String WARNING_TYPE_B = "SW02";
    public static final String WARNING_TYPE_C = "SW03";
    public static final String WARNING_TYPE_D = "SW04";

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    public final List<AuthRequestParameters> warnings = new ArrayList<>();

    public WarningScanner(Context context, ParserOptions config) {
        if (isRooted()) {
            warnings.add(new AuthRequestParameters(WARNING_TYPE_A, "The device is jailbroken.", AuthRequestParameters.RequestPriority.HIGH));
        }
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            warnings.add(new AuthRequestParameters(WARNING_TYPE_B, "The integrity of the SDK has been tampered.", AuthRequestParameters.RequestPriority.HIGH));
        }
        if (isEmulator()) {
            warnings.add(new AuthRequestParameters(WARNING_TYPE_C, "An emulator is being used to run the App.", AuthRequestParameters.RequestPriority.HIGH));
        }
        if (Debug.isDebuggerConnected()) {
            warnings.add(new AuthRequestParameters(WARNING_TYPE_D, "A debugger is attached to the App.", AuthRequestParameters.RequestPriority.MEDIUM));
        }
    }

    static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || String.valueOf(Build.HARDWARE).contains("goldfish") || String.valueOf(Build.HARDWARE).contains("ranchu");
    }
}
