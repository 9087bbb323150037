/*
 * Base fragment that ties a fragment to a Hilt component. It lazily builds the component manager
 * and wraps the attach context in a component context. getContext, view-model creation and layout
 * inflation all go through that wrapper. Both onAttach overloads run ensureInjected, so the
 * wrapper exists before getContext or inflation use it. The componentInjected flag makes the
 * per-instance component step run only once, however often the fragment is attached.
 */
package app.auth.email;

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
     * Volatile so that the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    public boolean injected;
    public final Object lock = new Object();
    public boolean componentInjected = false;

    @Override
    public final Object generatedComponent() {
        // The outer check skips locking once the manager exists, and the inner check stops two
        // threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();

        if (!componentInjected) {
            componentInjected = true;
            // The casts check the component and fragment types.
            EmailFragmentView injector = (EmailFragmentView) generatedComponent();
            EmailValidationFragment fragment = (EmailValidationFragment) this;
        }
    }

    /**
     * Builds the wrapper only on the first call, so later attaches keep the same context. It reads
     * super.getContext() because the overridden getContext calls back into this method.
     */
    public final void ensureInjected() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails with a state error when the fragment already holds a wrapper that belongs to a
        // different activity from the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, NativeCore.decode(655878949));
        ensureInjected();

        if (!componentInjected) {
            componentInjected = true;
            // The casts check the component and fragment types.
            EmailFragmentView injector = (EmailFragmentView) generatedComponent();
            EmailValidationFragment fragment = (EmailValidationFragment) this;
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach super.getContext() is null, and unless the injected flag is set
        // the method returns null instead of building a wrapper around a null base.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureInjected();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned into a wrapper context, so views inflated for this fragment see
        // the component context.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
            dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
