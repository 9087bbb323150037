/*
 * Base IScanContext that records assertions per resource and fans scan events out to registered
 * listeners. assertThat stores the assertion in the ResourceAssertionSet entry for the resource,
 * then notifies each assertion listener; the starting, finished and progress methods forward to
 * each scan listener in registration order. Listener lists are CopyOnWriteArrayLists, so a
 * listener may be added or removed while an event is being delivered without disturbing that pass.
 * The factories, policy lock and named properties are plain holders that callers set and read
 * back.
 */
package com.peltara.scan;

import com.peltara.scan.file.IFileFactory;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.strings.H_2;

/** Basic scan context implementation. */
public abstract class BasicScanContext implements IScanContext {

  protected final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(getClass().getName());

  /**
   * getScanListeners returns this live list, so a listener added to it directly also receives
   * events.
   */
  public final CopyOnWriteArrayList<IScanListener> scanListeners =
      new CopyOnWriteArrayList<IScanListener>();

  public final CopyOnWriteArrayList<IAssertionListener> assertionListeners =
      new CopyOnWriteArrayList<IAssertionListener>();

  /**
   * Keyed by resource; getResources returns its key set and resetAssertions clears it for all
   * resources at once.
   */
  public final ResourceAssertionSet assertions = new ResourceAssertionSet();

  public IResourceMetadataFactory resourceMetadataFactory;

  public IPolicyFactory policyFactory;

  public IScannerFactory scannerFactory;

  public IAssertionReactorFactory assertionReactorFactory;

  public IFileFactory fileFactory;

  /**
   * Only stored and returned here; it stays null until setPolicyExecutionLock is called.
   */
  public Object policyExecutionLock;

  /**
   * getProperty gives null both for a name never set and for one set to null.
   */
  public final HashMap<String, Object> properties = new HashMap<String, Object>();

  public BasicScanContext() {
  }

  public void assertThat(IScannableResource resource, IAssertion assertion) {
    // Stored before listeners run, so a listener that queries this context already sees the new
    // assertion; since AssertionSet is a HashSet, an equal assertion is stored once but listeners
    // are notified on every call.
    assertions.get(resource).add(assertion);

    for (IAssertionListener listener : assertionListeners) {
      listener.assertThat(resource, assertion);
    }
  }

  public void finishedScan(IScanContext context) {
    for (IScanListener listener : scanListeners) {
      listener.finishedScan(context);
    }
  }

  public void finishedScanOf(IScannableResource resource,
      IScanContext context) {
    for (IScanListener listener : scanListeners) {
      listener.finishedScanOf(resource, context);
    }
  }

  public void finishedScanWith(IScanner scanner, IScannableResource resource,
      IScanContext context) {
    for (IScanListener listener : scanListeners) {
      listener.finishedScanWith(scanner, resource, context);
    }
  }

  public List<IAssertionListener> getAssertionListeners() {
    return assertionListeners;
  }

  public IAssertionReactorFactory getAssertionReactorFactory() {
    return assertionReactorFactory;
  }

  public ResourceAssertionSet getAssertions() {
    return assertions;
  }

  /**
   * Returns the set held in the assertion map for the resource, the same one report iterates.
   */
  public AssertionSet getAssertionsFor(IScannableResource resource) {
    return assertions.get(resource);
  }

  public IFileFactory getFileFactory() {
    return fileFactory;
  }

  public Object getPolicyExecutionLock() {
    return policyExecutionLock;
  }

  public IPolicyFactory getPolicyFactory() {
    return policyFactory;
  }

  @Override
  public Object getProperty(String name) {
    return properties.get(name);
  }

  public IResourceMetadataFactory getResourceMetadataFactory() {
    return resourceMetadataFactory;
  }

  public Collection<IScannableResource> getResources() {
    // Lists only resources that appear as keys of the assertion map.
    return assertions.keySet();
  }

  public List<IScanListener> getScanListeners() {
    return scanListeners;
  }

  public IScannerFactory getScannerFactory() {
    return scannerFactory;
  }

  public void progress(IScanner scanner, IScanContext context, IScannableResource resource,
      int phase, int progress) {
    for (IScanListener listener : scanListeners) {
      listener.progress(scanner, context, resource, phase, progress);
    }
  }

  public void registerAssertionListener(IAssertionListener listener) {
    assertionListeners.add(listener);
  }

  public void registerScanListener(IScanListener listener) {
    scanListeners.add(listener);
  }

  public void removeAssertionListener(IAssertionListener listener) {
    this.assertionListeners.remove(listener);
  }

  public void removeScanListener(IScanListener listener) {
    this.scanListeners.remove(listener);
  }

  /**
   * Writes the contents of each resource and their assertion to a print
   * stream.
   *
   * @param ps is the printstream to write to
   */
  public void report(PrintStream ps) {
    // Reports resources in the key set's iteration order, delegating each to the single-resource
    // report.
    Iterator<IScannableResource> i = assertions.keySet().iterator();
    while (i.hasNext()) {
      IScannableResource resource = i.next();
      report(resource, ps);
    }
  }

  /**
   * Writes the assertions for a resource to the provided <code>PrintStream</code>
   *
   * @param resource is the <code>IScannableResource</code> to report on.
   * @param printStream is the <code>PrintStream</code> to write to.
   */
  public void report(IScannableResource resource, PrintStream printStream) {
    AssertionSet a = assertions.get(resource);

    for (IAssertion assertion : a) {
      // Each line is the resource, a separator string, then the assertion; a resource with an
      // empty set prints nothing.
      printStream.print(resource);
      printStream.print(H_2.d(520421602));
      printStream.println(assertion);
    }
  }

  @Override
  public void resetAssertions() {
    this.assertions.clear();
  }

  public void setAssertionReactorFactory(
      IAssertionReactorFactory assertionReactorFactory) {
    this.assertionReactorFactory = assertionReactorFactory;
  }

  public void setFileFactory(IFileFactory fileFactory) {
    this.fileFactory = fileFactory;
  }

  public void setPolicyExecutionLock(Object policyExecutionLock) {
    this.policyExecutionLock = policyExecutionLock;
  }

  public void setPolicyFactory(IPolicyFactory policyFactory) {
    this.policyFactory = policyFactory;
  }

  @Override
  public void setProperty(String name, Object value) {
    properties.put(name, value);
  }

  public void setResourceMetadataFactory(IResourceMetadataFactory resourceMetadataFactory) {
    this.resourceMetadataFactory = resourceMetadataFactory;
  }

  public void setScannerFactory(IScannerFactory scannerFactory) {
    this.scannerFactory = scannerFactory;
  }

  public void startingScan(IScanContext context) {
    for (IScanListener listener : scanListeners) {
      listener.startingScan(context);
    }
  }

  public void startingScanOf(IScannableResource resource,
      IScanContext context) {
    for (IScanListener listener : scanListeners) {
      listener.startingScanOf(resource, context);
    }
  }

  public void startingScanWith(IScanner scanner, IScannableResource resource,
      IScanContext context) {
    for (IScanListener listener : scanListeners) {
      listener.startingScanWith(scanner, resource, context);
    }
  }
}
