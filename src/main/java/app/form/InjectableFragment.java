/*
 * Base fragment that wires Hilt injection into its subclass by wrapping the host context, building
 * the component manager lazily and running a one-time injection step on attach. Attachment sets
 * the order: either onAttach overload first calls initContextWrapper, then generatedComponent
 * creates the manager under componentLock, and the injected flag keeps the step to one run.
 * getContext and onGetLayoutInflater then hand out the wrapper, so lookups and inflated views see
 * the component-aware context.
 */
package app.form;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.strings.NativeCore;

public abstract class InjectableFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Created once, on the first initContextWrapper call after a host context exists, and then
     * reused for the fragment's lifetime.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read by getContext to decide whether a missing host context still yields the wrapper.
     */
    public boolean contextInjected;
    /**
     * volatile is required for the double-checked creation in generatedComponent to publish a fully
     * built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by whichever onAttach overload runs first; androidx Fragment.onAttach(Context) also
     * calls onAttach(Activity) when hosted by an activity, so without this flag the step could run
     * twice.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach, the host context is null; unless the flag says
        // otherwise, null is returned instead of building a wrapper around it.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the plain default factory, so view models requested without an explicit factory go
        // through Hilt's fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ComponentProvider componentProvider = (ComponentProvider) generatedComponent();
            VisaFormFragment visaFormFragment = (VisaFormFragment) this;
            // getClass() throws NullPointerException if the component is null, so a missing
            // component fails here at attach; the cast above requires the instance to be a
            // VisaFormFragment.
            componentProvider.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapped context, so views inflated by this fragment
        // resolve against it.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component manager
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to the same activity; reattaching to a
        // different activity fails with the looked-up message.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                NativeCore.lookup(425099769));
        initContextWrapper();
        if (!injected) {
            injected = true;
            ComponentProvider componentProvider = (ComponentProvider) generatedComponent();
            VisaFormFragment visaFormFragment = (VisaFormFragment) this;
            componentProvider.getClass();
        }
    }
}
