package app.enrolment;

import app.lang.y;

public final class ArrestedFromInterpolSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public ArrestedFromInterpolSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean; null fails on unboxing, other types on the cast.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setArrestedOrConvictedFromInterpolBefore(((Boolean)p0).booleanValue());
		return y.a;
	}
}
