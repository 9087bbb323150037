/*
 * Collapses the scan screen's confirmation overlay to zero height on click. It reaches the
 * ScanScreen through the owning LabelView's listener, cast to ControllerHolder; a null listener
 * does nothing.
 */
package com.telvenor.aaprintscanner;

import android.view.View;
import android.view.ViewGroup;

public final class CollapseClickListener implements View.OnClickListener
{
   public final LabelView owner;

   public CollapseClickListener(LabelView owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v)
   {
      ControllerHolder handler = (ControllerHolder) owner.listener;
      if (handler != null)
      {
         // The action is fixed to Cancel, so every click takes the collapse branch.
         LabelView.Action action = LabelView.Action.Cancel;
         ScanScreen screen = handler.controller;
         switch (action)
         {
            case Cancel:
            {
               // Collapse the panel.
               ViewGroup.LayoutParams layoutParams = screen.confirmOverlay.getLayoutParams();
               layoutParams.height = 0;
               // Passing the params back through setLayoutParams is what makes the view apply the
               // new height.
               screen.confirmOverlay.setLayoutParams(layoutParams);
               break;
            }
            default:
               break;
         }
      }
   }
}
