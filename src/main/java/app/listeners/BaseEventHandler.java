/*
 * Base result callback whose onEvent ignores events unless a subclass overrides it.
 */
package app.listeners;

import app.docreader.Dimensions;

import callback.ResultCallback;

public abstract class BaseEventHandler implements ResultCallback {
    public void onEvent(Dimensions em) {
        // Does nothing by default.
    }
}
