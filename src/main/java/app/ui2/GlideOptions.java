/*
 * Subclasses Glide's RequestOptions so that option chains built from it stay typed as
 * GlideOptions. GlideRequests stores its options in this type, and withOptions is how other option
 * objects are brought into it.
 */
package app.ui2;

/**
 * Overrides every builder call of com.bumptech.glide.request.RequestOptions and casts the parent's result back, so chained calls keep
 * the GlideOptions type.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions {
    @Override
    public final GlideOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // The cast relies on the parent returning either this object or a copy of the same runtime
        // class. Settings from other are merged into what this object already holds.
        return (GlideOptions) super.apply(other);
    }

    @Override
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final GlideOptions clone() {
        // Object.clone keeps the runtime class, so the copy is still a GlideOptions.
        return (GlideOptions) super.clone();
    }

    @Override
    public final GlideOptions decode(Class<?> type) {
        return (GlideOptions) super.decode(type);
    }

    @Override
    public final GlideOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        // The strategy chooses which data Glide keeps in its disk cache for loads that use these
        // options.
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final GlideOptions lock() {
        // Locks this instance and returns it directly.
        super.lock();
        return this;
    }

    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideOptions override(int width, int height) {
        // width and height are the target size in pixels that the loaded image is decoded toward.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final GlideOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public final GlideOptions set(com.bumptech.glide.load.Option option, Object value) {
        // The value must match the option's own type. The unchecked parameter here means a wrong
        // value fails only when Glide reads it.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final GlideOptions signature(com.bumptech.glide.load.Key transform) {
        return (GlideOptions) super.signature(transform);
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean flag) {
        // Passing true makes loads with these options skip the memory cache, both when reading and
        // when storing.
        return (GlideOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Applies another option set through apply; GlideRequests uses this to turn other option objects
     * into a GlideOptions.
     */
    public final GlideOptions withOptions(com.bumptech.glide.request.RequestOptions options) {
        return (GlideOptions) super.apply(options);
    }
}
