/*
 * Forwards a click to the owning StatusLayout's dispatcher as a Cancel action with a null
 * argument. With no dispatcher set, the click is ignored.
 */
package com.telvenor.aaprintscanner;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener
{
   public final StatusLayout owner;

   public CancelClickListener(StatusLayout owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view)
   {
      ActionDispatcher listener = owner.listener;
      if(listener != null)
         listener.dispatch(ScanMode.Action.Cancel, null);
   }
}
