/*
 * Gives Glide a factory whose build passes the Glide instance, lifecycle, tree node and context
 * straight into a new GlideRequests, so every request manager it makes is of that type.
 */
package com.bumptech.glide;

import app.ui2.GlideRequests;

import android.content.Context;

/**
 * Creates the application's request managers.
 */
public final class GeneratedRequestManagerFactory
implements com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory {
    @Override
    public final RequestManager build(
            Glide glide,
            com.bumptech.glide.manager.Lifecycle lifecycle,
            com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode,
            Context context) {
    	return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
    }
}
