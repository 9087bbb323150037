package com.peltara.scan;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;

import app.strings.H_2;

/**
 * Contains a set of <code>IAssertion</code> objects about an
 * <code>IScannableResource</code>.
 *
 * <p>See:
 * {@link com.peltara.scan.AssertionResolver}
 */
public class AssertionSet extends HashSet<IAssertion> {

  static {
    org.slf4j.LoggerFactory.getLogger(AssertionSet.class);
  }

  /**
   * Writes all the assertions to the given PrintStream.
   *
   * @param ps is the PrintStream to write to
   */
  public void dump(PrintStream ps) {
    // HashSet order is unspecified, so output order may differ between runs.
    for(IAssertion assertion : this) {
      ps.println(assertion.toString());
    }
  }

  /**
   * Finds the first valid assertion available in the AssertionSet. This
   * method is useful when a policy is interested only in knowing the first
   * available assertion if available.
   *
   * @return the first valid IAssertion available from the set.
   */
  public IAssertion firstValidAssertion() {
    // Returns an arbitrary element, not a ranked one, because HashSet has no order; null when the
    // set is empty. AssertionResolver gives the sorted order.
    Iterator<IAssertion> iter = this.iterator();
    if (iter.hasNext()) {
      return iter.next();
    }
    return null;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(H_2.d(2018153179));

    Iterator<IAssertion> i = this.iterator();
    while(i.hasNext()) {
      sb.append(i.next().toString());

      if(i.hasNext()) {
        sb.append(H_2.d(1488939796));
      }
    }
    sb.append(H_2.d(852964685));

    return sb.toString();
  }

  /**
   * Transfer all the assertions in this set to another context
   * @param resource is the IScannableResource that is the subject of these assertions
   * @param context is the IScanContext to transfer to
   */
  public void transferTo(IScannableResource resource, IScanContext context) {
    Iterator<IAssertion> iter = this.iterator();
    while(iter.hasNext()) {
      // Each assertion goes through the target context's assertThat one at a time; this set is
      // left unchanged.
      context.assertThat(resource, iter.next());
    }
  }
}
