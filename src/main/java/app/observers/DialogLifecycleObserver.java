package app.observers;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action (showing a dialog) once the owner is resumed, then stops observing, so the
 * dialog is never shown after the owner's state was saved.
 */
public final class DialogLifecycleObserver implements DefaultLifecycleObserver {
    public final LifecycleOwner owner;
    public final Function0 action;

    public DialogLifecycleObserver(LifecycleOwner owner, Function0 action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner source) {
        owner.getLifecycle().removeObserver(this);
        action.invoke();
    }
}
