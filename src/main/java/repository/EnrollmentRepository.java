package repository;

/**
 * The enrolment repository. The inquiry and calibration view models read its data source, an
 * app.di.component.PolyVector over the ApiService, and call the service through it. The first commit
 * names it data.AppComponent and app.async.Repository too; their callers use this class.
 */
public final class EnrollmentRepository {
    public final Object dataSource;

    public EnrollmentRepository(Object dataSource) {
        this.dataSource = dataSource;
    }
}
