package app.enrollment.ui4;

/**
 * Hilt base of EnrollmentListFragment: BaseFragment's context wrapper and component manager, with
 * this screen's injection.
 */
public abstract class BaseModalFragment extends BaseFragment {

	/** The casts require the component to be EnrollmentUi4Injector and this to be EnrollmentListFragment. */
	@Override
	public void inject() {
		EnrollmentUi4Injector scaleValues = (EnrollmentUi4Injector) generatedComponent();
		EnrollmentListFragment fragment = (EnrollmentListFragment) this;
		scaleValues.getClass();
	}
}
