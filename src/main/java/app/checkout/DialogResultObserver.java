package app.checkout;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.zentero.mobile.connect.checkout.dialog.m_2;

public final class DialogResultObserver implements Observer<Bundle> {
	
	public final CopyAndPayFragment host;
	
	public DialogResultObserver(CopyAndPayFragment host) {
		this.host = host;
	}
	
	@Override
	public void onChanged(Bundle result) {
		// Null results are ignored. Non-null bundles go to the parent fragment manager tagged with
		// m_2's class name.
		if (result != null) {
			host.getParentFragmentManager().setFragmentResult(m_2.class.getName(), result);
		}
	}
}
