package app.enrolment;

import kotlin.Unit;

public final class DeportationSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public DeportationSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean, or nothing is written.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setDeportedFromAnyCountryBefore(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
