/*
 * Fragment lifecycle callbacks carrying the BaseUiComponentFragment that registers them on its
 * child fragment manager and unregisters them in onDestroyView.
 */
package app.checkout.ui2;

import androidx.fragment.app.FragmentManager;

public final class HostFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    public final BaseUiComponentFragment host;

    public HostFragmentCallbacks(BaseUiComponentFragment baseUiComponentFragment) {
        this.host = baseUiComponentFragment;
    }
}
