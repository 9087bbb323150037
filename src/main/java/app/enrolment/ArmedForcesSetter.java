package app.enrolment;

import app.lang.y;

public final class ArmedForcesSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public ArmedForcesSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; other types throw ClassCastException.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setServedInArmedOrSecurityForces(((Boolean)p0).booleanValue());
		return y.a;
	}
}
