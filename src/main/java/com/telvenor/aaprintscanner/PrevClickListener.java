/*
 * Turns a click into a PreviousPage action on the observer's dispatcher, read at click time. With
 * no dispatcher set, the click is ignored.
 */
package com.telvenor.aaprintscanner;

import android.view.View;

public final class PrevClickListener implements View.OnClickListener {
	public final RfidErrorObserver host;
	
	public PrevClickListener(RfidErrorObserver owner) {
		this.host = owner;
	}

	@Override
	public final void onClick(View v) {
		RfidErrorObserver.Dispatcher s = host.dispatcher;
		if(s!=null){
			s.dispatch(RfidErrorObserver.Action.PreviousPage);
		}
	}
}
