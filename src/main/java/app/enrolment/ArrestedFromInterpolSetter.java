package app.enrolment;

import kotlin.Unit;

public final class ArrestedFromInterpolSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public ArrestedFromInterpolSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean; null fails on unboxing, other types on the cast.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setArrestedOrConvictedFromInterpolBefore(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
