/*
 * Mutable holder for one image's pixels, crop, transform and timing values, plus its source task.
 */
package com.telvenor.aaprintscanner;

public final class ImageParams {
	public TaskState source;
	public int[] pixels;
	public int cropLeft;
	public int cropTop;
	public int cropRight;
	public int cropBottom;
	public float scale;
	public int rotation;

	public long timestamp;
	public int[] levels;
	public int frameCount;			
}
