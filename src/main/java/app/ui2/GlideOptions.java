package app.ui2;

/**
 * Overrides every builder call of com.bumptech.glide.request.RequestOptions and casts the parent's result back, so chained calls keep
 * the GlideOptions type.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions {
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions a(com.bumptech.glide.request.BaseRequestOptions other) {
        return (GlideOptions) super.a(other);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions c_5() {
        return (GlideOptions) super.c_5();
    }

    /**
     * clone goes through c_5 instead of Object.clone, so both copy paths share one implementation.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (GlideOptions) super.c_5();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions d(Class type) {
        return (GlideOptions) super.d(type);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions f(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions g(x1.l_2 strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions j() {
        // Sets m on this instance and returns it directly, without calling the parent.
        m = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions k() {
        return (GlideOptions) super.k();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions l() {
        return (GlideOptions) super.l();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions m() {
        return (GlideOptions) super.m();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions o(int width, int height) {
        return (GlideOptions) super.o(width, height);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions p(com.bumptech.glide.j_2 priority) {
        return (GlideOptions) super.p(priority);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions r(o1.g option, Object value) {
        return (GlideOptions) super.r(option, value);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions s(o1.f_2 transform) {
        return (GlideOptions) super.s(transform);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions t(boolean flag) {
        return (GlideOptions) super.t(true);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions w() {
        return (GlideOptions) super.w();
    }

    /**
     * Applies another option set through a; GlideRequests uses this to turn other option objects
     * into a GlideOptions.
     */
    public final GlideOptions withOptions(com.bumptech.glide.request.RequestOptions options) {
        return (GlideOptions) super.a(options);
    }
}
