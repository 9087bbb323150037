package app.enrolment;

import kotlin.Unit;

public final class ConvictedSmugglingSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public ConvictedSmugglingSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects a non-null Boolean; anything else throws before the form changes.
	 */
	@Override
	public final Object invoke(Object obj){
		this.fragment.getSharedViewModel().getVisaForm().setConvictedInSmugglingMoneyLaundering(((Boolean)obj).booleanValue());
		return Unit.INSTANCE;
	}
}
