/*
 * Ignores the requested class and always builds a WebViewModel from the stored activity context
 * and bundle. The unchecked cast means asking for any other ViewModel type fails only where the
 * caller uses the result.
 */
package app.checkout;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class WebViewModelFactory implements ViewModelProvider.Factory {
	
	public final Context context;
	public final Bundle bundle;
	
	public WebViewModelFactory(FragmentActivity context, Bundle bundle) {
		this.context = context;
		this.bundle = bundle;
	}
	
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		//noinspection unchecked
		return (T)new WebViewModel(context, bundle);
	}
}
