package com.telvenor.aaprintscanner;

import java.util.ArrayList;

/**
 * -1 and null mark unset values. The constructor moves status from Null to Created.
 */
public final class ScanState2
{
   public final FingerId owner;
   public final ArrayList<Integer> history = new ArrayList<>();
   public final Object lock = new Object();
   public StepState status = StepState.Null;
   public String path = null;
   public String name = null;
   public CaptureStatus errorCode = CaptureStatus.NoError;
   public int width = -1;
   public int height = -1;
   public int left = -1;
   public int right = -1;
   public String mode = null;
   public String source = null;
   public String target = null;
   public int top = -1;
   public int bottom = -1;
   public String label = null;
   public float scale = -1f;
   public long startTime = -1;
   public long endTime = -1;
   public boolean ready = false;
   public boolean enabled = false;
   public CapturePhase phase = CapturePhase.None;
   /** Why a capture's finger image was turned down; None while it stands. */
   public RejectReason rejectReason = RejectReason.None;
   /** Whether the image is picked for the capture's regrouped steps. */
   public boolean selected = false;
   /** The finger's raw frame (YUV) and its clipped images (BMP, WSQ), beside the image (path) and its bitmap (name). */
   public String yuvPath = null;
   public String clipBmpPath = null;
   public String clipWsqPath = null;

   public ScanState2(FingerId owner)
   {
      this.owner = owner;
      status = StepState.Created;
   }

   /**
    * Takes only this object's lock, not the source's. It does not copy owner, status, history,
    * scale, the times, ready or phase.
    */
   public final void copyFrom(ScanState2 source)
   {
      synchronized (lock)
      {
         path = source.path;
         name = source.name;
         mode = source.mode;
         this.source = source.source;
         errorCode = source.errorCode;
         width = source.width;
         height = source.height;
         left = source.left;
         enabled = source.enabled;
         right = source.right;
         bottom = source.bottom;
         top = source.top;
         label = source.label;
         target = source.target;
      }
   }
}
