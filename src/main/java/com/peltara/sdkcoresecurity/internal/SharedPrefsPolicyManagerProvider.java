/*
 * Stores the security policy version as a long in a private SharedPreferences file and reports the
 * device as eligible for policy download at all times.
 */
package com.peltara.sdkcoresecurity.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcommons.util.SharedPrefsSource;
import com.peltara.policymanager.PolicyManagerProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SharedPrefsPolicyManagerProvider
  implements PolicyManagerProvider
{
  public final Logger logger = LoggerFactory.getLogger(SharedPrefsPolicyManagerProvider.class);
  public final SharedPrefsSource prefsSource;

  public SharedPrefsPolicyManagerProvider(Context paramContext)
  {
    this.prefsSource = new SharedPrefsSource(paramContext, "appdefense-settingsprovider");
  }

  @Override
  public final long getSecurityV3PolicyVersion()
  {
    // Returns 0 when no version has been saved yet.
    return this.prefsSource.getSharedPrefs().getLong("timestamp", 0L);
  }

  @Override
  public final boolean isCurrentlyEligibleForPolicyDownload(boolean paramBoolean)
  {
    // The argument is ignored; the answer is true in every case.
    return true;
  }

  @Override
  public final void setSecurityV3PolicyVersion(long paramLong)
  {
    this.logger.info("Setting new OTA version " + String.valueOf(paramLong));
    SharedPreferences.Editor localEditor = this.prefsSource.getSharedPrefsEditor();
    localEditor.putLong("timestamp", paramLong);
    // apply() writes to disk asynchronously, but the in-memory preferences give the new value to
    // the next getSecurityV3PolicyVersion at once.
    localEditor.apply();
  }
}
