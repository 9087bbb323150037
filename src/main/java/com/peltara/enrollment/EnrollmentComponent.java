package com.peltara.enrollment;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface EnrollmentComponent extends AndroidComponent {
    Enrollment enrollment();

    EnrollmentDatastore enrollmentDatastore();
}
