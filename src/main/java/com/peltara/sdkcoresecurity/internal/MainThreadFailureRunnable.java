/*
 * Posted to the main looper by MainThreadListenerDispatcher, it delivers one initialization
 * failure to the dispatcher's listener.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdkcoresecurity.SdkCoreSecurityListener;

public final class MainThreadFailureRunnable
  implements Runnable
{
  public final MainThreadListenerDispatcher dispatcher;
  public final SdkCoreException exception;

  public MainThreadFailureRunnable(MainThreadListenerDispatcher paramMainThreadListenerDispatcher, SdkCoreException paramSdkCoreException)
  {
    this.dispatcher = paramMainThreadListenerDispatcher;
    this.exception = paramSdkCoreException;
  }

  @Override
  public final void run()
  {
    // The listener is read from the dispatcher at run time; when it is null the failure is
    // discarded instead of throwing.
    SdkCoreSecurityListener localSdkCoreSecurityListener = this.dispatcher.listener;
    if (localSdkCoreSecurityListener != null)
      localSdkCoreSecurityListener.onInitializationFailure(this.exception);
  }
}
