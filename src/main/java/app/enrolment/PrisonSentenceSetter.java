package app.enrolment;

import app.lang.y;

public final class PrisonSentenceSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public PrisonSentenceSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean; null throws NullPointerException.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setSentencedToPrisonBefore(((Boolean)p0).booleanValue());
		return y.a;
	}
}
