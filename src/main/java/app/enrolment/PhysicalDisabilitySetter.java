package app.enrolment;

import kotlin.Unit;

public final class PhysicalDisabilitySetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public PhysicalDisabilitySetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; anything else throws before writing.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setHaveAnyPhysicalDisability(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
