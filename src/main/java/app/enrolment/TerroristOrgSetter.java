package app.enrolment;

import kotlin.Unit;

public final class TerroristOrgSetter implements kotlin.jvm.functions.Function1 {

	public final VisaFormFragment fragment;

	public TerroristOrgSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean, or the unboxing throws.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getSharedViewModel().getVisaForm().setBelongedToTerroristOrganizationBefore(((Boolean)p0).booleanValue());
		return Unit.INSTANCE;
	}
}
