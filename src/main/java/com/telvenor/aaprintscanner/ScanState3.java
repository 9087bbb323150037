/*
 * Mutable per-scan state whose constructor sets sentinel defaults. -1 marks unset sizes, indices
 * and confidence, -1000 marks the touch point, and the counters and mode start at 0. The status
 * text starts as a looked-up string. boundsBuffer is a four-int array whose reference never
 * changes after construction, though its contents can.
 */
package com.telvenor.aaprintscanner;

import strings.StringTable;

public final class ScanState3 {
			public int previewWidth;
			public int previewHeight;
			public int touchX;
			public int touchY;
			public int selectedIndex;
			public int hoverIndex;
			public int fingerCount;

			public int matchCount;
			public int retryCount;
			public int firstFingerIndex;
			public int secondFingerIndex;
			public String statusText;
			public TaskState currentTask;
			public float confidence;
			public final int[] boundsBuffer;
			public int mode;
			/** The sharpness or quality check's score, and its distance hint (a DistanceHint index, -1 for none). */
			public int score;
			public int distanceHint = -1;

			public ScanState3() {
				this.previewWidth = -1;
				this.previewHeight = -1;
				this.touchX = -1000;
				this.touchY = -1000;
				this.selectedIndex = -1;
				this.hoverIndex = -1;
				this.fingerCount = 0;

				this.matchCount = 0;
				this.retryCount = 0;
				
				this.firstFingerIndex = -1;
				this.secondFingerIndex = -1;
				this.statusText = StringTable.lookup(1926537111);
				this.currentTask = null;
				this.confidence = -1.0F;
				this.boundsBuffer = new int[4];
				this.mode = 0;
			}

			
		
		}
