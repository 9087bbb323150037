/*
 * Parcelable type that exposes a single refresh action to its holder.
 */
package app.checkout.model;

import android.os.Parcelable;

public interface Refreshable extends Parcelable {
    void refresh();
}
