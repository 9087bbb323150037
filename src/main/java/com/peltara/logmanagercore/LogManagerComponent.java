package com.peltara.logmanagercore;

import android.content.Context;

import app.context2.ContextSource;

import app.strings.Bootstrap;

public interface LogManagerComponent extends ContextSource {
   /**
    * This field initializer calls begin$(), so Bootstrap.start() runs when the interface is
    * initialized.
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
