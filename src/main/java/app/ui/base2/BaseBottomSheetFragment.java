/*
 * Bottom sheet base class that wires Hilt-style injection. A FragmentComponentManager is created
 * lazily and shared. The fragment's Context and layout inflaters are wrapped so that lookups reach
 * the component, and view models come from Hilt's factory. On attach, ensureContext runs first,
 * and then the generated component is fetched once.
 */
package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.strings.NativeCore;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * This field is volatile so the double-checked locking in generatedComponent never exposes a partly built
     * manager to another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set in ensureContext from FragmentGetContextFix. When true, getContext keeps returning the
     * wrapper even after the superclass context is gone.
     */
    public boolean injected;
    /**
     * Guards the one-time component fetch, because the androidx Fragment's onAttach(Context) also
     * invokes onAttach(Activity) and both overloads would otherwise run it.
     */
    public boolean attachInjected = false;
    public final Object componentLock = new Object();

    public BaseBottomSheetFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        boolean isCorrectActivity =
                (wrapper == null) || (FragmentComponentManager.findActivity(wrapper) == activity);
        // A wrapper made for one activity must not be reused after attaching to a different
        // activity. Preconditions.checkState throws if it would be.
        Preconditions.checkState(isCorrectActivity, NativeCore.d(278642851));
        ensureContext();
        if (!attachInjected) {
            attachInjected = true;
            Base2Injector injector = (Base2Injector) generatedComponent();
            // The cast means attaching succeeds only when the instance is a PendingPaymentDialog,
            // and throws ClassCastException otherwise.
            PendingPaymentDialog accountSelectionAdapter = (PendingPaymentDialog) this;
            injector.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Created once by ensureContext and returned by getContext.
     */
    public ContextWrapper contextWrapper;

    /**
     * The wrapper is created once and reused. The injected flag records whether the get-context fix is disabled
     * for the context present at that time.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach with the fix enabled, this returns null rather than a
        // stale wrapper.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();

        if (!attachInjected) {
            attachInjected = true;
            Base2Injector injector = (Base2Injector) generatedComponent();
            PendingPaymentDialog accountSelectionAdapter = (PendingPaymentDialog) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater gets its own new wrapper around the inflater, separate from
        // contextWrapper, so views inflated by this fragment see the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking means only one FragmentComponentManager is ever created, with no
        // lock taken after the first call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }
}
