package com.peltara.scan;

import com.peltara.scan.file.IFileFactory;

/** The state of one scan: its listeners, factories, properties and the assertions recorded. */
public interface IScanContext {

  Object getProperty(String name);

  void setProperty(String name, Object value);

  void resetAssertions();

  void assertThat(IScannableResource resource, IAssertion assertion);

  AssertionSet getAssertionsFor(IScannableResource resource);

  void registerAssertionListener(IAssertionListener listener);

  void removeAssertionListener(IAssertionListener listener);

  IAssertionReactorFactory getAssertionReactorFactory();

  IFileFactory getFileFactory();

  IPolicyFactory getPolicyFactory();

  IResourceMetadataFactory getResourceMetadataFactory();

  IScannerFactory getScannerFactory();

  Object getPolicyExecutionLock();

  void startingScanOf(IScannableResource resource, IScanContext context);

  void startingScanWith(IScanner scanner, IScannableResource resource, IScanContext context);

  void progress(IScanner scanner, IScanContext context, IScannableResource resource, int phase,
      int progress);

  void finishedScanOf(IScannableResource resource, IScanContext context);

  void finishedScanWith(IScanner scanner, IScannableResource resource, IScanContext context);
}
