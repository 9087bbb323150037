/*
 * Extends Glide's RequestBuilder so that each chained builder call returns a GlideRequest with the
 * same transcode type, letting callers keep the subtype through a whole chain. GlideRequests
 * creates these through its as method, passing its Glide instance, itself and its context to the
 * four-argument constructor.
 */
package app.ui2;

import android.content.Context;

public final class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
    // Stub constructor; construction through it always fails.
    public GlideRequest() { super(null, null, null, null); throw null; }

    /**
     * All four arguments go to RequestBuilder unchanged. cls is the type the finished request
     * delivers to its target.
     */
    public GlideRequest(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> cls, Context context) { super(glide, requestManager, cls, context); }

    @Override
    public final GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) { return (GlideRequest<TranscodeType>) super.listener(requestListener); }

    @Override
    public final GlideRequest<TranscodeType> clone() { return (GlideRequest<TranscodeType>) super.clone(); }

    /**
     * Public alias of diskCacheStrategy with a GlideRequest return type.
     */
    public final GlideRequest<TranscodeType> withTransition(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) { return (GlideRequest) super.diskCacheStrategy(strategy); }

    @Override
    public final GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) { return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy); }

    /**
     * Applies other options to this request; the result keeps the GlideRequest type.
     */
    @Override
    public final GlideRequest<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> other) { return (GlideRequest<TranscodeType>) super.apply(other); }

    @Override
    public final GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> other) { return (GlideRequest<TranscodeType>) super.addListener(other); }

    @Override
    public final GlideRequest<TranscodeType> decode(Class<?> type) { return (GlideRequest<TranscodeType>) super.decode(type); }

    @Override
    public final GlideRequest<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) { return (GlideRequest<TranscodeType>) super.downsample(strategy); }

    /**
     * Like GlideOptions.lock, this locks and returns this instance without a cast.
     */
    @Override
    public final GlideRequest<TranscodeType> lock() { super.lock(); return this; }

    @Override
    public final GlideRequest<TranscodeType> optionalCenterCrop() { return (GlideRequest<TranscodeType>) super.optionalCenterCrop(); }

    @Override
    public final GlideRequest<TranscodeType> optionalCenterInside() { return (GlideRequest<TranscodeType>) super.optionalCenterInside(); }

    @Override
    public final GlideRequest<TranscodeType> optionalFitCenter() { return (GlideRequest<TranscodeType>) super.optionalFitCenter(); }

    /**
     * width and height are the target size in pixels that the loaded image is decoded toward.
     */
    @Override
    public final GlideRequest<TranscodeType> override(int width, int height) { return (GlideRequest<TranscodeType>) super.override(width, height); }

    @Override
    public final GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority priority) { return (GlideRequest<TranscodeType>) super.priority(priority); }

    @Override
    public final <Y> GlideRequest<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) { return (GlideRequest<TranscodeType>) super.set(option, value); }

    @Override
    public final GlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key transform) { return (GlideRequest<TranscodeType>) super.signature(transform); }

    @Override
    public final GlideRequest<TranscodeType> skipMemoryCache(boolean flag) { return (GlideRequest<TranscodeType>) super.skipMemoryCache(flag); }

    @Override
    public final GlideRequest<TranscodeType> dontAnimate() { return (GlideRequest<TranscodeType>) super.dontAnimate(); }

    /**
     * Unlike override, this returns nothing, so a call to it cannot be chained further.
     */
    public final void overrideSize(int width, int height) {
        GlideRequest<TranscodeType> request = (GlideRequest<TranscodeType>) super.override(width, height);
    }
}
