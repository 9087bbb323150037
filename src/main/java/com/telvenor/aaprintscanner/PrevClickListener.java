package com.telvenor.aaprintscanner;

import android.view.View;

public final class PrevClickListener implements View.OnClickListener {
	public final RfidErrorObserver host;
	
	public PrevClickListener(RfidErrorObserver owner) {
		this.host = owner;
	}

	@Override
	public final void onClick(View v) {
		ActionDispatcher2 s = host.dispatcher;
		if(s!=null){
			s.dispatch(RfidErrorObserver.Action.Prev);
		}
	}
}
