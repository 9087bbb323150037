package com.ralnevio.documentreader.api;

import payload.PlainDataWrapper;

/**
 * Unlike BitmapProcessingTask, it does no conversion and posts no error callback.
 */
public final class ByteProcessingTask implements DocReaderCore.Task2 {

	public final byte[] data;
	public final DocReaderCore processor;
	public final PlainDataWrapper settings;

	public ByteProcessingTask(DocReaderCore docReaderCore, byte[] bArr, PlainDataWrapper plainDataWrapper) {
		this.processor = docReaderCore;
		this.data = bArr;
		this.settings = plainDataWrapper;
	}

	@Override
	public final String perform() {
		// Mode is always 12101 for raw byte input.
		return this.processor.processImage(this.data, this.settings, 12101);
	}
}
