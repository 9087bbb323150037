package app.enrolment;

import app.lang.y;

public final class PassportRestrictionSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public PassportRestrictionSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; the form is updated only after unboxing succeeds.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setPassportHasRestrictionForOneTrip(((Boolean)p0).booleanValue());
		return y.a;
	}
}
