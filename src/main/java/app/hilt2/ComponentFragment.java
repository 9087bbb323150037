/*
 * Hilt-managed fragment base that supplies a component-aware context, layout inflater and
 * view-model factory. The component manager is created lazily under a lock. The context wrapper is
 * built once, on first attach or first getContext call, from the fragment's base context. Both
 * onAttach overloads run inject and then, once per instance as guarded by injectedFlag, fetch the
 * generated component and cast it and this fragment to their expected types.
 */
package app.hilt2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.strings.NativeCore;

public abstract class ComponentFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager
{
    /**
     * Holds the result of the get-context-fix flag check; getContext reads it to decide whether a
     * detached fragment still returns its wrapper.
     */
    public boolean injected;
    public boolean injectedFlag;
    public ContextWrapper contextWrapper;
    public final Object componentLock;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully published
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    
    public ComponentFragment() {
        this.injectedFlag = false;
        this.componentLock = new Object();
    }
    
    public final void inject() {
        // Runs only once, so later calls keep the first wrapper even if the fragment attaches
        // again.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public final Context getContext() {
        // A detached fragment with the flag unset gets null; otherwise the wrapper from inject is
        // returned, built now if needed.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        this.inject();
        return this.contextWrapper;
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.inject();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // Only checks the types of the component and of this fragment.
            final HiltInjector configButton = (HiltInjector)this.generatedComponent();
            final CaptureFragment captureFragment = (CaptureFragment)this;
            configButton.getClass();
        }
    }
    
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a component-aware wrapper, so views inflated through it get
        // that context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the first caller creates the manager, and concurrent callers
        // wait on componentLock and then reuse it.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment already wrapped for one activity must not attach to another; checkState
        // throws with the NativeCore message when they differ.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, NativeCore.getString(1985206710));
        this.inject();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // Only checks the types of the component and of this fragment.
            final HiltInjector configButton = (HiltInjector)this.generatedComponent();
            final CaptureFragment captureFragment = (CaptureFragment)this;
            configButton.getClass();
        }
    }
}
