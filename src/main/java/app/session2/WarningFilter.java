package app.session2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Collects the device data the SDK sends with an authentication request (the identifiers of the
 * 3-D Secure SDK specification), leaving out the names on its exclusion list.
 */
public class WarningFilter {

    public final Context context;
    public final ParserOptions config;
    public final String installId;
    public final String version;
    /** Names (lower case) to leave out; null until the app's settings fill it. */
    public List<String> allowList;

    public WarningFilter(Context context, ParserOptions config, String installId, String version) {
        this.context = context;
        this.config = config;
        this.installId = installId;
        this.version = version;
    }

    public void collectWarnings(List<Element> entries) {
        add(entries, "C001", "Android");
        add(entries, "C002", Build.MODEL);
        add(entries, "C003", "Android " + Build.VERSION.RELEASE);
        add(entries, "C004", String.valueOf(Build.VERSION.SDK_INT));
        add(entries, "C005", Locale.getDefault().toLanguageTag());
        add(entries, "C006", TimeZone.getDefault().getID());
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            add(entries, "C008", metrics.widthPixels + "x" + metrics.heightPixels);
        }
        add(entries, "C009", installId);
        add(entries, "C010", version);
    }

    private void add(List<Element> entries, String name, String value) {
        if (allowList != null && allowList.contains(name.toLowerCase())) {
            return;
        }
        entries.add(new Element(name, value, 1, 0));
    }
}
