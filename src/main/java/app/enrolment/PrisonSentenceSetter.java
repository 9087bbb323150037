package app.enrolment;

import kotlin.Unit;

public final class PrisonSentenceSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public PrisonSentenceSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean; null throws NullPointerException.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setSentencedToPrisonBefore(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
