package app.enrolment;

import kotlin.Unit;

public final class PassportRestrictionSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public PassportRestrictionSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; the form is updated only after unboxing succeeds.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setPassportHasRestrictionForOneTrip(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
