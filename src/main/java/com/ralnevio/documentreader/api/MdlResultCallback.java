package com.ralnevio.documentreader.api;

import app.api.errors.ErrorCodeException;

import reader.ReaderViewModel;

import reading.ReadingResult;

/**
 * Hands the outcome of an mDL read (kind 2) to the screen's view model.
 */
public final class MdlResultCallback {
    public final ReaderViewModel model;
    public final int kind;

    public MdlResultCallback(ReaderViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    public void onResult(ReadingResult result, ErrorCodeException error) {
        model.result.postValue(new kotlin.Pair<>(result, error));
    }
}
