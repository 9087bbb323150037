package app.session2;

import java.util.HashMap;
import java.util.Map;

/** Texts the app has replaced, by key; any other key keeps the SDK's own text. */
public class LocalizationResolver {

    public static final LocalizationResolver shared = new LocalizationResolver();

    public final Map<String, String> texts = new HashMap<>();

    public static String resolve(LocalizationResolver resolver, int flags, String key, String defaultValue) {
        String text = resolver == null ? null : resolver.texts.get(key);
        return text != null ? text : defaultValue;
    }
}
