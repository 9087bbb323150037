/*
 * Adds the emitted web view to the host's container only when it has no parent, so it is never
 * attached twice.
 */
package app.checkout;

import androidx.lifecycle.Observer;

public final class ViewAttacher implements Observer<CheckoutWebView> {
	
	public final CopyAndPayFragment host;
	
	public ViewAttacher(CopyAndPayFragment host) {
		this.host = host;
	}
	
	@Override
	public void onChanged(CheckoutWebView webView) {
		if (webView.getParent() == null) {
			host.binding.container.addView(webView);
		}
	}
}
