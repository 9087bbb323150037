package app.fenvoza.attachments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.n_2;
import androidx.lifecycle.b0_2;

import app.strings.NativeCore;

/**
 * Fragment base that wraps its context once and builds the component lazily on first use.
 */
public abstract class InjectableFragment extends n_2 implements h9.b_2 {
    public boolean injected;
    public volatile e9.e_2 generatedComponentCache;
    public ContextWrapper contextWrapper;
    public final Object lock = new Object();
    public boolean attached = false;

    public final void inject() {
        // The wrapper is made only once. Later calls keep the first wrapper and the first injected
        // value.
        if (this.contextWrapper == null) {
            this.contextWrapper = new e9.f_2.a_2(super.getContext(), this);
            this.injected = b9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach there is no context, and null is returned unless injected was already set.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        inject();
        return this.contextWrapper;
    }

    @Override
    public final b0_2.b_2 getDefaultViewModelProviderFactory() {
        return d9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        // Only the first attach runs the injector
        if (!this.attached) {
            this.attached = true;
            ErrorPanel errorPanel = (ErrorPanel) y();
            AttachmentsFragment fragment = (AttachmentsFragment) this;
            errorPanel.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflation goes through the wrapper, so inflated views see the wrapped context.
        return onGetLayoutInflater.cloneInContext(new e9.f_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object y() {
        // Double-checked locking. The field is volatile, so other threads see the component once
        // it is built.
        if (this.generatedComponentCache == null) {
            synchronized (this.lock) {
                if (this.generatedComponentCache == null) {
                    this.generatedComponentCache = new e9.e_2(this);
                }
            }
        }
        return this.generatedComponentCache.y();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to this same activity, or the check fails.
        Cc.b_2.k(contextWrapper == null || e9.e_2.b(contextWrapper) == activity, NativeCore.decode(768626));
        inject();
        // Only the first attach runs the injector
        if (!this.attached) {
            this.attached = true;
            ErrorPanel errorPanel = (ErrorPanel) y();
            AttachmentsFragment fragment = (AttachmentsFragment) this;
            errorPanel.getClass();
        }
    }
}
