/*
 * Mutable slot for the enrollment datastore, left null until SdkRestClientFactory first needs it
 * and fills it in.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.enrollment.EnrollmentDatastore;

public final class EnrollmentDatastoreHolder
{
    public EnrollmentDatastore enrollmentDatastore;
}
