package com.peltara.enrollment;

import android.content.Context;

import com.peltara.enrollment.internal.SharedPrefsEnrollmentDatastore;
import com.peltara.enrollment.internal.EnrollmentImpl;

/**
 * Factory to create different enrollment classes.
 */
public class EnrollmentFactory {
  public final Context context;

  public EnrollmentFactory(Context context){
    this.context = context;
  }

  /**
   * Creates the {@link Enrollment} implementation.
   *
   * @return enrollment implementation
   */
  public Enrollment create() {
    // Returns a new EnrollmentImpl on every call; no instance is shared between calls.
    return new EnrollmentImpl(context);
  }


  /**
   * Creates an enrollment datastore for managing enrollment data.
   * @return the {@link EnrollmentDatastore} implementation that is used
   */
  public EnrollmentDatastore createDatastore() {
    // Each call builds a separate datastore object over the same context.
    return new SharedPrefsEnrollmentDatastore(context);
  }
}
