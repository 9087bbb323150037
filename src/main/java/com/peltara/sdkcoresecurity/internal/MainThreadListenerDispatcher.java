/*
 * Wraps an SDK listener so that both callbacks run on the main thread: each call returns at once,
 * and a posted runnable later invokes the wrapped listener, skipping it when it is null.
 */
package com.peltara.sdkcoresecurity.internal;

import android.os.Handler;
import android.os.Looper;

import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdkcoresecurity.SdkCoreSecurityListener;

public final class MainThreadListenerDispatcher
  implements SdkCoreSecurityListener
{
  public final SdkCoreSecurityListener listener;
  public final Handler handler;

  public MainThreadListenerDispatcher(SdkCoreSecurityListener paramSdkCoreSecurityListener)
  {
    // Bound to the main looper whatever thread builds the dispatcher, so callers on worker
    // threads, such as DeviceDisassociationTask, still get delivery on the main thread.
    Handler localHandler = new Handler(Looper.getMainLooper());
    this.listener = paramSdkCoreSecurityListener;
    this.handler = localHandler;
  }

  @Override
  public final void onInitializationFailure(SdkCoreException paramSdkCoreException)
  {
    this.handler.post(new MainThreadFailureRunnable(this, paramSdkCoreException));
  }

  @Override
  public final void onInitializationSuccess(String paramString)
  {
    this.handler.post(new MainThreadSuccessRunnable(this, paramString));
  }
}
