package app.enrollment.ui4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.strings.NativeCore;

/**
 * Hilt base of EnrollmentInquiryFragment (and, through BaseModalFragment, of EnrollmentListFragment):
 * fragment that builds its context wrapper and component manager lazily and runs attach setup
 * once.
 */
public abstract class BaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {

	public ContextWrapper contextWrapper;
	public boolean injected;
	public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean attachInjected = false;

	/**
	 * Builds the wrapper once, from the base context present at that moment, and records injected
	 * alongside it.
	 */
	public final void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Context getContext() {
		// Returns null only while there is no base context and injected is false.
		if (super.getContext() == null && !this.injected) {
			return null;
		}
		ensureContextWrapper();
		return this.contextWrapper;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		// The flag makes inject() run once across both onAttach overloads.
		if (!this.attachInjected) {
			this.attachInjected = true;
			inject();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned with a wrapper so inflated views receive it.
		return layoutInflaterOnGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked creation; volatile makes a manager built under the lock visible to
		// readers outside it.
		if (componentManager == null) {
			synchronized (this.componentLock) {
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
		// This check runs before ensureContextWrapper, so only a wrapper from an earlier attach is
		// compared with this activity.
		dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, NativeCore.decode(1856093157));
		ensureContextWrapper();
		if (!this.attachInjected) {
			this.attachInjected = true;
			inject();
		}
	}

	/** The screen's injection: the casts require the component to be Ui4Listener and this to be EnrollmentInquiryFragment. */
	public void inject() {
		Ui4Listener scaleValues = (Ui4Listener) generatedComponent();
		EnrollmentInquiryFragment fragment = (EnrollmentInquiryFragment) this;
		scaleValues.getClass();
	}
}
