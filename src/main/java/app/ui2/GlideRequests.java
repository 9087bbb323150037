/*
 * Hands out GlideRequest builders and keeps this manager's request options as GlideOptions,
 * converting any other option object through withOptions before passing it on to RequestManager.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;

public final class GlideRequests extends com.bumptech.glide.RequestManager {
    public GlideRequests(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected final void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // An existing GlideOptions is stored as it is. Any other RequestOptions is applied onto a
        // new GlideOptions.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().withOptions(options));
        }
    }

    @Override
    public final <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> cls) {
        // Builds the typed request from this manager's Glide and context.
        return new GlideRequest<>(glide, this, cls, context);
    }

    @Override
    public final GlideRequest<Bitmap> asBitmap() { return (GlideRequest<Bitmap>) super.asBitmap(); }

}
