package com.peltara.scan;

/** Told of each assertion recorded on a scan context. */
public interface IAssertionListener {

  void assertThat(IScannableResource resource, IAssertion assertion);
}
