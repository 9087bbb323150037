/*
 * Forwards both token requests to a single scheduler built from the given context: registerToken
 * passes false to scheduleRegistration and reRegisterToken passes true.
 */
package com.peltara.micropushmanagercore.internal;

import android.content.Context;

import com.peltara.micropushmanagercore.EvsazaTokenManager;

/**
 * Default implementation of evsaza Token Manager
 */
public final class DefaultEvsazaTokenManager implements EvsazaTokenManager {
  public final EvsazaTokenScheduler scheduler;

  /**
   * Constructor
   *
   * @param context Android context
   */
  public DefaultEvsazaTokenManager(Context context) {
    scheduler = new EvsazaTokenScheduler(context);
  }

  @Override
  public void registerToken() {
    scheduler.scheduleRegistration(false);
  }

  @Override
  public void reRegisterToken() {
    scheduler.scheduleRegistration(true);
  }
}
