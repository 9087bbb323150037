package app.enrolment;

import app.lang.y;

public final class TerroristOrgSetter implements D9.l_2 {

	public final VisaFormFragment fragment;

	public TerroristOrgSetter(VisaFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Argument must be a non-null Boolean, or the unboxing throws.
	 */
	@Override
	public final Object invoke(Object p0){
		this.fragment.getViewModel().form.setBelongedToTerroristOrganizationBefore(((Boolean)p0).booleanValue());
		return y.a;
	}
}
