package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;

public final class GlideRequests extends com.bumptech.glide.m_2 {
    public GlideRequests(com.bumptech.glide.c_2 glide, D1.h_2 lifecycle, D1.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void n(com.bumptech.glide.request.RequestOptions options) {
        // Options that are not already GlideOptions are wrapped in a new GlideOptions first, so
        // the parent always receives that type.
        if (options instanceof GlideOptions) {
            super.n(options);
        } else {
            super.n(new GlideOptions().withOptions(options));
        }
    }

    @Override
    public final com.bumptech.glide.l_2 i(Class cls) {
        // Builds the typed request from fields a and b of this manager.
        return new GlideRequest<>(a, this, cls, b);
    }

    @Override
    public final com.bumptech.glide.l_2 j() { return (GlideRequest) super.j(); }

    public final GlideRequest<Bitmap> asBitmap() { return (GlideRequest) super.j(); }
}
