/*
 * Success counterpart of MainThreadFailureRunnable: posted by MainThreadListenerDispatcher, it
 * passes the result string to the listener if one is set.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.sdkcoresecurity.SdkCoreSecurityListener;

public final class MainThreadSuccessRunnable
  implements Runnable
{
  public final MainThreadListenerDispatcher dispatcher;
  public final String result;

  public MainThreadSuccessRunnable(MainThreadListenerDispatcher paramMainThreadListenerDispatcher, String paramString)
  {
    this.dispatcher = paramMainThreadListenerDispatcher;
    this.result = paramString;
  }

  @Override
  public final void run()
  {
    // The null check lets a dispatcher built around no listener swallow the result.
    SdkCoreSecurityListener localSdkCoreSecurityListener = this.dispatcher.listener;
    if (localSdkCoreSecurityListener != null)
      localSdkCoreSecurityListener.onInitializationSuccess(this.result);
  }
}
