package app.enrolment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.strings.NativeCore;

/**
 * Fragment that builds its context wrapper and component manager lazily and runs attach setup
 * once.
 */
public abstract class BaseFragment extends Fragment implements h9.b_2 {

	public ContextWrapper contextWrapper;
	public boolean injected;
	public volatile e9.e_2 componentManager;
	public final Object componentLock = new Object();
	public boolean attachInjected = false;

	/**
	 * Builds the wrapper once, from the base context present at that moment, and records injected
	 * alongside it.
	 */
	public final void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			this.contextWrapper = new e9.f_2.a_2(super.getContext(), this);
			this.injected = b9.a_2.a(super.getContext());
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
		return d9.a_2.b(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		// The flag makes this setup run once across both onAttach overloads; the casts require y()
		// to be ScaleValues and this to be VisaFormFragment.
		if (!this.attachInjected) {
			this.attachInjected = true;
            ScaleValues scaleValues = (ScaleValues) y();
            VisaFormFragment fragment = (VisaFormFragment) this;
            scaleValues.getClass();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned with a wrapper so inflated views receive it.
		return layoutInflaterOnGetLayoutInflater.cloneInContext(new e9.f_2.a_2(layoutInflaterOnGetLayoutInflater, this));
	}

	@Override
	public final Object y() {
		// Double-checked creation; volatile makes a manager built under the lock visible to
		// readers outside it.
		if (componentManager == null) {
			synchronized (this.componentLock) {
                if (componentManager == null) {
					componentManager = new e9.e_2(this);
                }
            }
        }
		return componentManager.y();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.contextWrapper;
		// This check runs before ensureContextWrapper, so only a wrapper from an earlier attach is
		// compared with this activity.
		Cc.b_2.k(contextWrapper == null || e9.e_2.b(contextWrapper) == activity, NativeCore.decode(1856093157));
		ensureContextWrapper();
		if (!this.attachInjected) {
            this.attachInjected = true;
            ScaleValues scaleValues = (ScaleValues) y();
            VisaFormFragment fragment = (VisaFormFragment) this;
            scaleValues.getClass();
        }
	}
}
