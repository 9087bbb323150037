/*
 * Carries one input image for the reader, either as a Bitmap or as a raw byte array with explicit
 * width and height, together with a light value and a page index. The constructor used fixes the
 * final type code: 254 for Bitmap input, 17 for byte input.
 */
package com.ralnevio.documentreader.api.params;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class ImageInputData {

	private Bitmap bitmap;
	private byte[] imgBytes;
	private int width;
	private int height;
	private int light;
	private final int type;
	private int pageIndex = 0;

	/**
	 * Unset options default to light 6 and page index 0; width and height stay 0 for Bitmap input.
	 */
	public ImageInputData(Bitmap bitmap) {
		this(bitmap, 6);
	}

	public ImageInputData(Bitmap bitmap, int light) {
		this(bitmap, light, 0);
	}

	public ImageInputData(Bitmap bitmap, int light, int pageIndex) {
		this.bitmap = bitmap;
		this.light = light;
		this.pageIndex = pageIndex;
		type = 254;
	}

	public ImageInputData(byte[] imgBytes, int width, int height) {
		this(imgBytes, width, height, 6);
	}

	/**
	 * Leaves the bitmap null, and pageIndex keeps its initial 0.
	 */
	public ImageInputData(byte[] imgBytes, int width, int height, int light) {
		this.imgBytes = imgBytes;
		this.width = width;
		this.height = height;
		this.light = light;
		type = 17;
	}

	public ImageInputData(byte[] imgBytes, int width, int height, int light, int pageIndex) {
		this(imgBytes, width, height, light);
		this.pageIndex = pageIndex;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getHeight() {
		return height;
	}

	public byte[] getImgBytes() {
		return imgBytes;
	}

	public int getLight() {
		return light;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public void setLight(int light) {
		this.light = light;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
