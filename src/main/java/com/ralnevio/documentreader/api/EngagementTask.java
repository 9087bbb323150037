package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import engagement.EngagementListener;

import mdl.MdlSession;

/**
 * Runs the device engagement with an mDL holder over the given NFC tag and reports the connection
 * methods it offers to the listener.
 */
public final class EngagementTask implements Runnable {
    public final MdlSession session;
    public final IUniversalNfcTag tag;
    public final EngagementListener listener;

    public EngagementTask(MdlSession session, IUniversalNfcTag tag, EngagementListener listener) {
        this.session = session;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void run() {
        tag.connect();
        session.engage(tag, listener);
    }
}
