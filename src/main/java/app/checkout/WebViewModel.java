package app.checkout;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.D_2;
import androidx.lifecycle.Y_2;

public final class WebViewModel extends Y_2 {
	
	public final D_2<Bundle> resultLiveData;
	public final CheckoutWebHolder holder;
	
	/**
	 * The live data must exist before the holder, because the holder's web view is built around
	 * it.
	 */
	public WebViewModel(Context context, Bundle bundle) {
		resultLiveData = new D_2<>();
		holder = new CheckoutWebHolder(context, bundle, resultLiveData);
	}
}
