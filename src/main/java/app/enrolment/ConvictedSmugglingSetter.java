package app.enrolment;

import app.lang.y;

public final class ConvictedSmugglingSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public ConvictedSmugglingSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; anything else throws before the form changes.
	 */
	@Override
	public final Object invoke(Object obj){
		this.fragment.getViewModel().form.setConvictedInSmugglingMoneyLaundering(((Boolean)obj).booleanValue());
		return y.a;
	}
}
