package app.enrolment;

import kotlin.Unit;

public final class ArmedForcesSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public ArmedForcesSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; other types throw ClassCastException.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setServedInArmedOrSecurityForces(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
