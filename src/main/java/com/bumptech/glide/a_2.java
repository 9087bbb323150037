package com.bumptech.glide;

import app.biometric.GlideRequests;

import android.content.Context;

/**
 * Creates the application's request managers.
 */
public final class a_2
implements K1.l_2.b_2 {
    @Override
    public final m_2 a(
            c_2 glide,
            K1.h lifecycle,
            K1.m_2 requestManagerTreeNode,
            Context context) {
    	// Each call returns a new GlideRequests built from exactly these four arguments.
    	return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
    }
}
