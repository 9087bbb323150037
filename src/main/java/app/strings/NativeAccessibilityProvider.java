/*
 * Accessibility node provider whose four callbacks each forward straight to a native method and
 * return its result unchanged. The view given at construction is stored but never read in Java
 * code, and the static block starts the guard and registers the class before any instance can be
 * used.
 */
package app.strings;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NativeAccessibilityProvider extends AccessibilityNodeProvider {

  private final View view;

  public NativeAccessibilityProvider(View acceptViewDelegate) {
    this.view = acceptViewDelegate;
  }

  @Override
  public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
    return a(virtualViewId);
  }

  @Override
  public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
    return a(text, virtualViewId);
  }

  @Override
  public AccessibilityNodeInfo findFocus(int focus) {
    return b(focus);
  }

  @Override
  public boolean performAction(int virtualViewId, int action, Bundle arguments) {
    return a(virtualViewId, action, arguments);
  }

  public native AccessibilityNodeInfo a(int virtualViewId);

  public native List a(String text, int virtualViewId);

  public native boolean a(int virtualViewId, int action, Bundle arguments);

  public native AccessibilityNodeInfo b(int focus);

  static {
    app.strings.GuardInit.initIfNeeded();
    app.strings.NativeRegistry.register(app.strings.NativeAccessibilityProvider.class, 28057);
  }
}
