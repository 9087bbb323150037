/*
 * Turns each RfidErrorObserver action into a change on the target ScanScreen. Page actions move to
 * the next or previous ready image, and Hide clears the current index and hides the status.
 */
package com.telvenor.aaprintscanner;

public final class ActionDispatcher2 implements RfidErrorObserver.Dispatcher
{
   public final ScanScreen target;
   public ActionDispatcher2(ScanScreen target)
   {
      this.target = target;
   }

   @Override
   public final void dispatch(RfidErrorObserver.Action action)
   {
      ScanScreen ds = target;

      switch (action)
      {
         case NextPage:
         {
            int nextIdx = ds.nextReadyIndex(ds.currentIndex);
            // A negative index means there is no ready image in that direction, so the current
            // image stays on screen.
            if (nextIdx >= 0)
               ds.showImage(nextIdx);
            break;
         }
         case PreviousPage:
         {
            int prevIdx = ds.prevReadyIndex(ds.currentIndex);
            if (prevIdx >= 0)
               ds.showImage(prevIdx);
            break;
         }
         case Hide:
         {
            ds.currentIndex = -1;
            ds.setStatusShown(false);
            break;
         }
      }
   }
}
