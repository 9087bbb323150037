package app.hilt2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.strings.NativeCore;

/**
 * Fragment that wraps its context and layout inflater with itself and creates its component
 * manager lazily.
 */
public abstract class ComponentFragment extends Fragment implements h9.b_2
{
    public boolean injected;
    public boolean injectedFlag;
    public ContextWrapper contextWrapper;
    public final Object componentLock;
    public volatile e9.e_2 componentManager;
    
    public ComponentFragment() {
        this.injectedFlag = false;
        this.componentLock = new Object();
    }
    
    /**
     * Wraps the base context once; later calls keep the first wrapper even if the base context
     * changes.
     */
    public final void inject() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new e9.f_2.a_2(super.getContext(), this);
            this.injected = b9.a_2.a(super.getContext());
        }
    }
    
    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the injected flag was never set.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        this.inject();
        return this.contextWrapper;
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.inject();
        // The flag makes this one-time step run on the first attach only, whichever onAttach
        // overload fires first.
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // Only checks the types of the component and of this fragment.
            final ConfigButton configButton = (ConfigButton)this.y();
            final AnimatedView animatedView = (AnimatedView)this;
            configButton.getClass();
        }
    }
    
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapped context so views inflated through it see this
        // fragment.
        return onGetLayoutInflater.cloneInContext(new e9.f_2.a_2(onGetLayoutInflater, this));
    }
    
    @Override
    public final Object y() {
        // Double-checked locking; the volatile field makes the created manager visible to other
        // threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new e9.e_2(this);
                }
            }
        }
        return this.componentManager.y();
    }
    
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds when no wrapper exists yet or the earlier wrapper resolves to this
        // activity.
        Cc.b_2.k(contextWrapper == null || e9.e_2.b(contextWrapper) == activity, NativeCore.getString(1985206710));
        this.inject();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // Only checks the types of the component and of this fragment.
            final ConfigButton configButton = (ConfigButton)this.y();
            final AnimatedView animatedView = (AnimatedView)this;
            configButton.getClass();
        }
    }
}
