/*
 * Turns system broadcasts into the availability of one ObservableState. The action is first
 * matched by hash and then confirmed with equals, which gives kinds 0, 1 and 2. Kind 0 marks
 * available, kind 2 marks unavailable, and kind 1 decides from the status, level and scale extras.
 * Unrecognized actions leave the state unchanged.
 */
package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;

import logging.LogFactory;
import app.strings.StringTable;

public final class StateBroadcastReceiver
  extends BroadcastReceiver
{
  public static final Logger LOG;
  public final ObservableState state;
  /**
   * When true, a status other than 2 or 5 still goes on to the level check instead of marking
   * unavailable.
   */
  public final boolean lenient;
  
  static
  {
    LOG = LogFactory.getLogger(StateBroadcastReceiver.class.getName());
  }
  
  public StateBroadcastReceiver(ObservableState state, boolean lenient)
  {
    this.state = state;
    this.lenient = lenient;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    action.getClass();
    int kind;
    switch (action.hashCode())
    {
    case -1980154005: 
      if (!action.equals(StringTable.get(30546))) {
        kind = -1;
        break;
      }
      kind = 0;
      break;
    case -1538406691: 
      if (!action.equals(StringTable.get(30545))) {
        kind = -1;
        break;
      }
      kind = 1;
      break;
    case 490310653: 
      if (!action.equals(StringTable.get(30544))) {
        kind = -1;
        break;
      }
      kind = 2;
      break;
    default: 
      kind = -1;
      break;
    }
    ObservableState target = state;
    Logger log = LOG;
    switch (kind)
    {
    case 0: 
      {
        log.getClass();
        break;
      }
    case 1: 
      {
        int status = intent.getIntExtra(StringTable.get(30547), -1);
        if ((status != 2) && (status != 5))
        {
          if (!lenient)
          {
            log.getClass();
            target.markUnavailable();
            return;
          }
        }
        else
        {
          log.getClass();
        }
        // Missing extras read as -1, so a missing scale fails the scale > 0 test and marks
        // unavailable.
        int level = intent.getIntExtra(StringTable.get(30548), -1);
        int scale = intent.getIntExtra(StringTable.get(30549), -1);
        // Available only above a quarter of the scale.
        if ((scale > 0) && (level * 100 / scale > 25))
        {
          log.getClass();
          break;
        }
        log.getClass();
        target.markUnavailable();
        return;
      }
    case 2: 
      {
        log.getClass();
        target.markUnavailable();
        return;
      }
    default: 
      return;
    }
    target.markAvailable();
  }
}
