package app.checkout;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.s_2;
import androidx.lifecycle.Y_2;
import androidx.lifecycle.b0_2;

public final class WebViewModelFactory implements b0_2.b_2 {
	
	public final Context context;
	public final Bundle bundle;
	
	public WebViewModelFactory(s_2 context, Bundle bundle) {
		this.context = context;
		this.bundle = bundle;
	}
	
	@Override
	public <T extends Y_2> T c(Class<T> modelClass) {
		//noinspection unchecked
		return (T)new WebViewModel(context, bundle);
	}
}
