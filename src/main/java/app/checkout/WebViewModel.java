/*
 * Keeps the result LiveData and the web view holder across configuration changes; the holder's
 * view receives resultLiveData when it is built.
 */
package app.checkout;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class WebViewModel extends ViewModel {
	
	public final MutableLiveData<Bundle> resultLiveData;
	public final CheckoutWebHolder holder;
	
	public WebViewModel(Context context, Bundle bundle) {
		resultLiveData = new MutableLiveData<>();
		holder = new CheckoutWebHolder(context, bundle, resultLiveData);
	}
}
