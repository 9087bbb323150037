/*
 * Declares the component that exposes the log manager and its provider.
 */
package com.peltara.logmanagercore;

import android.content.Context;

import com.peltara.commonplatform.AndroidComponent;

import app.strings.Bootstrap;

public interface LogManagerComponent extends AndroidComponent {
   /**
    * The constant is set when the interface initialises, so Bootstrap.start runs first.
    */
   boolean begin$ = begin$();

   LogManager logManager();

   LogManagerProvider logManagerProvider();

   @Override
   Context context();

   static boolean begin$() {
      Bootstrap.start();
      return true;
   }
}
