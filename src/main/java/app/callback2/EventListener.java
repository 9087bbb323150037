/*
 * Callback that receives a SelectionResult each time an event fires.
 */
package app.callback2;

import app.selection.SelectionResult;

@FunctionalInterface
public interface EventListener {
    void onEvent(SelectionResult event);
}
