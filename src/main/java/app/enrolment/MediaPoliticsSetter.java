package app.enrolment;

import app.lang.y;

public final class MediaPoliticsSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public MediaPoliticsSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; null fails before the form changes.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setWorkedInMediaOrPolitics(((Boolean)p0).booleanValue());
		return y.a;
	}
}
