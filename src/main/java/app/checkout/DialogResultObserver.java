package app.checkout;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.zentero.mobile.connect.checkout.dialog.WebPaymentDialog;

public final class DialogResultObserver implements Observer<Bundle> {
	
	public final CopyAndPayFragment host;
	
	public DialogResultObserver(CopyAndPayFragment host) {
		this.host = host;
	}
	
	@Override
	public void onChanged(Bundle result) {
		// Null results are ignored. Non-null bundles go to the parent fragment manager tagged with
		// WebPaymentDialog's class name.
		if (result != null) {
			host.getParentFragmentManager().setFragmentResult(WebPaymentDialog.class.getName(), result);
		}
	}
}
