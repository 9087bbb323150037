package app.enrolment;

import kotlin.Unit;

public final class MediaPoliticsSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public MediaPoliticsSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; null fails before the form changes.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setWorkedInMediaOrPolitics(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
