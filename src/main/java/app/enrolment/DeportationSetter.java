package app.enrolment;

import app.lang.y;

public final class DeportationSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public DeportationSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean, or nothing is written.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setDeportedFromAnyCountryBefore(((Boolean)p0).booleanValue());
		return y.a;
	}
}
