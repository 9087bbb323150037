package app.ui2;

import android.content.Context;

/**
 * Typed request builder: each override calls the parent and casts the result back, so chains keep
 * the GlideRequest type.
 */
public final class GlideRequest<TranscodeType> extends com.bumptech.glide.l_2 {
    // Stub constructor; construction through it always fails.
    public GlideRequest() { super(null, null, null, null); throw null; }

    public GlideRequest(com.bumptech.glide.c_2 glide, com.bumptech.glide.m_2 requestManager, Class cls, Context context) { super(glide, requestManager, cls, context); }

    @Override
    public final com.bumptech.glide.l_2 C(n1.e_2 requestListener) { return (GlideRequest) D(requestListener); }

    @Override
    public final com.bumptech.glide.l_2 A_4() { return (GlideRequest) super.A_4(); }

    /**
     * c_5, clone and A_4 all delegate to super.A_4, so every copy path shares one implementation.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions c_5() { return (GlideRequest) super.A_4(); }

    @Override
    public final Object clone() throws CloneNotSupportedException { return (GlideRequest) super.A_4(); }

    /**
     * Public alias of f with a GlideRequest return type.
     */
    public final GlideRequest<TranscodeType> withTransition(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) { return (GlideRequest) super.f(strategy); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions f(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) { return (GlideRequest) super.f(strategy); }

    /**
     * a routes to y_3, so applying options under either name follows the same path.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions a(com.bumptech.glide.request.BaseRequestOptions other) { return (GlideRequest) super.y_3(other); }

    @Override
    public final com.bumptech.glide.l_2 x(G1.e_2 other) { return (GlideRequest) super.x(other); }

    @Override
    public final com.bumptech.glide.l_2 y_3(com.bumptech.glide.request.BaseRequestOptions other) { return (GlideRequest) super.y_3(other); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions d(Class type) { return (GlideRequest) super.d(type); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions g(x1.l_2 strategy) { return (GlideRequest) super.g(strategy); }

    /**
     * Like GlideOptions.j, this sets m and returns this instance without a cast.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions j() { m = true; return this; }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions k() { return (GlideRequest) super.k(); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions l() { return (GlideRequest) super.l(); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions m() { return (GlideRequest) super.m(); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions o(int width, int height) { return (GlideRequest) super.o(width, height); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions p(com.bumptech.glide.j_2 priority) { return (GlideRequest) super.p(priority); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions r(o1.g option, Object value) { return (GlideRequest) super.r(option, value); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions s(o1.f_2 transform) { return (GlideRequest) super.s(transform); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions t(boolean flag) { return (GlideRequest) super.t(true); }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions w() { return (GlideRequest) super.w(); }

    public final void overrideSize(int width, int height) {
        GlideRequest<TranscodeType> request = (GlideRequest) super.o(width, height);
    }
}
