/*
 * Gives the email fragment Hilt integration. It lazily builds one FragmentComponentManager under a
 * lock, and it wraps the fragment's context and layout inflater in Hilt context wrappers. A
 * one-time injection step runs on attach. initComponentManager must run before getContext can hand
 * out the wrapper, and both onAttach overloads call it first. The injection step casts the
 * generated component to FillEmailView and this fragment to FillEmailInfoFragment, so any other
 * subclass or component type fails with ClassCastException on attach.
 */
package app.fillemail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.strings.NativeCore;

public abstract class BaseEmailFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Read once from Hilt's flag in initComponentManager; when true, getContext keeps returning
     * the wrapper even after the fragment's own context has become null.
     */
    public boolean disableGetContext;
    public final Object componentLock = new Object();
    public android.content.ContextWrapper componentManager;
    public boolean injected = false;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;

    /**
     * The null check makes the body run only once, so the wrapper and the flag are captured from
     * the first attached context and never refreshed.
     */
    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and the fix not disabled, this returns null as a plain detached
        // fragment would; in every other case it returns the wrapper.
        if (super.getContext() == null) {
            if (!this.disableGetContext) {
                return null;
            }
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested through this fragment can be created
        // by Hilt's fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // The injected flag keeps the injection step to at most one run, even though both onAttach
        // overloads reach this code.
        if (!this.injected) {
            this.injected = true;
            FillEmailView emailComponentView = (FillEmailView) generatedComponent();
            FillEmailInfoFragment emailFragmentLegacy = (FillEmailInfoFragment) this;
            emailComponentView.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a wrapper built around the original inflater, so views
        // inflated from it see the fragment's component context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first check see a manager
        // published by another thread, and the second check inside the lock prevents building two.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper fragmentContextWrapper = this.componentManager;
        // An existing wrapper must belong to the activity now being attached; a different activity
        // fails this state check before the wrapper is reused.
        dagger.hilt.internal.Preconditions.checkState(fragmentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, NativeCore.lookup(1298466525));
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            FillEmailView emailComponentView = (FillEmailView) generatedComponent();
            FillEmailInfoFragment emailFragmentLegacy = (FillEmailInfoFragment) this;
            emailComponentView.getClass();
        }
    }
}
