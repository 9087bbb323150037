/*
 * Defers an image-processing call by holding bytes, settings and a processor, and produces the
 * JSON result only when getJson is called.
 */
package com.ralnevio.documentreader.api;

import payload.RequestPayload;

public final class ByteProcessingTask implements ResultsProcessor.JsonSource {

	public final byte[] data;
	public final ResultsProcessor processor;
	public final RequestPayload settings;

	public ByteProcessingTask(ResultsProcessor docReaderCore, byte[] bArr, RequestPayload plainDataWrapper) {
		this.processor = docReaderCore;
		this.data = bArr;
		this.settings = plainDataWrapper;
	}

	@Override
	public final String getJson() {
		// Each call reruns processImage with the fixed argument 12101; the result is not cached.
		return this.processor.processImage(this.data, this.settings, 12101);
	}
}
