/*
 * Wraps another View.AccessibilityDelegate and sends every accessibility callback to a native
 * method, passing the callback's arguments plus the wrapped delegate. None of the overrides call
 * super or the delegate in Java, so all behaviour, including the boolean results and the node
 * provider, comes from native code. The static block runs GuardInit.initIfNeeded and then
 * registers this class with NativeRegistry under a fixed id, before any instance can call a native
 * method.
 */
package app.strings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * AccessibilityDelegate that forwards every call to native code together with the wrapped delegate.
 */
public class AccessibilityGuard extends View.AccessibilityDelegate {
  /**
   * Set once at construction; Java code never calls it and only hands it to the native methods.
   */
  private final View.AccessibilityDelegate delegate;

  public AccessibilityGuard(View.AccessibilityDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void addExtraDataToAccessibilityNodeInfo(View host, AccessibilityNodeInfo info, String extraDataKey,
                                                  Bundle arguments) {
    a(host, info, extraDataKey, arguments, delegate);
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    // Returns whatever native b returns; any use of the wrapped delegate's own answer happens on
    // the native side.
    return b(host, event, delegate);
  }

  @Override
  public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
    return a(host, delegate);
  }

  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    a(host, event, delegate);
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
    a(host, info, delegate);
  }

  @Override
  public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    d(host, event, delegate);
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
    return a(host, child, event, delegate);
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    return a(host, action, args, delegate);
  }

  @Override
  public void sendAccessibilityEvent(View host, int eventType) {
    a(host, eventType, delegate);
  }

  @Override
  public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    c(host, event, delegate);
  }

  /**
   * The native overloads are told apart only by their parameter types, so adding another overload
   * with the same types would not compile.
   */
  public native AccessibilityNodeProvider a(View host, View.AccessibilityDelegate delegate);

  public native void a(View host, int eventType, View.AccessibilityDelegate delegate);

  public native void a(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

  public native void a(View host, AccessibilityNodeInfo info, View.AccessibilityDelegate delegate);

  public native void a(View host, AccessibilityNodeInfo info, String extraDataKey, Bundle args, View.AccessibilityDelegate delegate);

  public native boolean a(View host, int action, Bundle args, View.AccessibilityDelegate delegate);

  public native boolean a(ViewGroup group, View child, AccessibilityEvent event, View.AccessibilityDelegate delegate);

  public native boolean b(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

  public native void c(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

  public native void d(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

  static {
    app.strings.GuardInit.initIfNeeded();
    // initIfNeeded runs first, so any pending native library load is done before this class
    // registers.
    app.strings.NativeRegistry.register(app.strings.AccessibilityGuard.class, 26172);
  }
}
