package app.enrolment;

import app.lang.y;

public final class TerrorismArrestSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public TerrorismArrestSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean; null throws on unboxing.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setArrestedOrConvictedForTerrorismBefore(((Boolean)p0).booleanValue());
		return y.a;
	}
}
