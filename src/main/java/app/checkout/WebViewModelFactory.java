package app.checkout;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.s_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class WebViewModelFactory implements ViewModelProvider.Factory {
	
	public final Context context;
	public final Bundle bundle;
	
	public WebViewModelFactory(s_2 context, Bundle bundle) {
		this.context = context;
		this.bundle = bundle;
	}
	
	@Override
	public <T extends ViewModel> T c(Class<T> modelClass) {
		//noinspection unchecked
		return (T)new WebViewModel(context, bundle);
	}
}
