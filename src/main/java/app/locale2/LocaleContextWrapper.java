/*
 * ContextWrapper that only forwards to the given context, adding nothing.
 */
package app.locale2;

import android.content.Context;
import android.content.ContextWrapper;

public final class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context context) {
        super(context);
    }
}
