/*
 * Hooks Hilt injection into a fragment: it wraps the host context in a Hilt context wrapper,
 * builds the fragment component lazily and routes the view model factory and layout inflation
 * through Hilt. Both onAttach overloads build the wrapper before the first component lookup. The
 * attach block casts this to AttachmentsFragment, so any subclass must be one.
 */
package app.fenvoza.attachments;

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
     * Set once in inject from Hilt's flag telling whether its getContext fix is disabled;
     * getContext reads it.
     */
    public boolean injected;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes the manager to other
     * threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentCache;
    public ContextWrapper contextWrapper;
    public final Object lock = new Object();
    public boolean attached = false;

    public final void inject() {
        // Only the first call builds the wrapper and reads the flag; later calls do nothing.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context this returns null, unless the fix is disabled, in which case the
        // wrapper built earlier is returned.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        inject();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        // Only the first attach runs the injector
        if (!this.attached) {
            this.attached = true;
            AttachmentsPanel errorPanel = (AttachmentsPanel) generatedComponent();
            AttachmentsFragment fragment = (AttachmentsFragment) this;
            // getClass here acts only as a null check on the component.
            errorPanel.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a Hilt context wrapper lets the views it inflates reach the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentCache == null) {
            // The lock is taken only while no manager exists, and the second check keeps two
            // threads from each creating one.
            synchronized (this.lock) {
                if (this.generatedComponentCache == null) {
                    this.generatedComponentCache = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentCache.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails if a wrapper already exists for a different activity, so the fragment cannot be
        // reattached to another activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, NativeCore.decode(768626));
        inject();
        // Only the first attach runs the injector
        if (!this.attached) {
            this.attached = true;
            AttachmentsPanel errorPanel = (AttachmentsPanel) generatedComponent();
            AttachmentsFragment fragment = (AttachmentsFragment) this;
            errorPanel.getClass();
        }
    }
}
