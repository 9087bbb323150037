package app.enrolment;

import kotlin.Unit;

public final class TerrorismArrestSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public TerrorismArrestSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean; null throws on unboxing.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setArrestedOrConvictedForTerrorismBefore(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
