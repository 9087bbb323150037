/*
 * Exposes a back-press dispatcher from a lifecycle owner.
 */
package androidx.activity;

public interface y extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
