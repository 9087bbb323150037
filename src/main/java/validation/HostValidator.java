package validation;

import java.util.regex.Pattern;

/**
 * Says whether a string is a syntactically valid DNS host name: dot-separated labels of letters,
 * digits and inner hyphens (1 to 63 characters each, 253 in all), at least two of them, the last
 * made of letters only.
 */
public final class HostValidator {

    private static final Pattern LABEL = Pattern.compile("[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?");
    private static final Pattern TOP_LABEL = Pattern.compile("[A-Za-z]{2,63}");

    private HostValidator() {
    }

    public boolean isValid(String host) {
        if (host == null || host.isEmpty() || host.length() > 253) {
            return false;
        }
        String name = host.endsWith(".") ? host.substring(0, host.length() - 1) : host;
        String[] labels = name.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return TOP_LABEL.matcher(labels[labels.length - 1]).matches();
    }

    public static final class Holder {
        public static final HostValidator INSTANCE = new HostValidator();

        private Holder() {
        }
    }
}
