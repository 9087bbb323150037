package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.context.ContextHelper;
import app.di.ActivityComponentManager;
import app.di.ViewComponentManager;
import app.util.Preconditions2;
import app.viewmodel.ViewModelFactories;
import provider.ValueProvider;

import app.strings.NativeCore;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements ValueProvider {
    /**
     * This field is volatile so the double-checked locking in get2 never exposes a partly built
     * manager to another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected;
    public boolean attachInjected = false;
    public final Object componentLock = new Object();

    public BaseBottomSheetFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        boolean isCorrectActivity =
                (wrapper == null) || (ActivityComponentManager.findActivity(wrapper) == activity);
        // A reattach must use the activity the context wrapper was built for. The first attach,
        // before any wrapper exists, always passes.
        Preconditions2.checkState(isCorrectActivity, NativeCore.d(278642851));
        ensureContext();
        // Both onAttach overloads can run for one attach, so this flag limits the block to a
        // single run.
        if (!attachInjected) {
            attachInjected = true;
            Base2Injector injector = (Base2Injector) get2();
            AnimatedView accountSelectionAdapter = (AnimatedView) this;
            injector.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public ContextWrapper contextWrapper;

    /**
     * The wrapper is created once and reused. The injected flag records ContextHelper.isEnabled
     * for the context present at that time.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.injected = ContextHelper.isEnabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before the first attach. Once injected is true, the cached wrapper is
        // returned even after the host context is gone.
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
            Base2Injector injector = (Base2Injector) get2();
            AnimatedView accountSelectionAdapter = (AnimatedView) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapping context, so views inflated for this fragment get
        // the component-aware context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object get2() {
        // Double-checked locking means only one ActivityComponentManager is ever created, with no
        // lock taken after the first call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = new ActivityComponentManager(this);
            }
        }
        return componentManager.get2();
    }
}
