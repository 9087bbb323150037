package app.ui2;

/**
 * Overrides every builder call of G1.f_2 and casts the parent's result back, so chained calls keep
 * the GlideOptions type.
 */
public final class GlideOptions extends G1.f_2 {
    @Override
    public final G1.a_2 a(G1.a_2 other) {
        return (GlideOptions) super.a(other);
    }

    @Override
    public final G1.a_2 b() {
        return (GlideOptions) super.b();
    }

    @Override
    public final G1.a_2 c_5() {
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
    public final G1.a_2 d(Class type) {
        return (GlideOptions) super.d(type);
    }

    @Override
    public final G1.a_2 f(q1.k_2 strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @Override
    public final G1.a_2 g(x1.l_2 strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @Override
    public final G1.a_2 j() {
        // Sets m on this instance and returns it directly, without calling the parent.
        m = true;
        return this;
    }

    @Override
    public final G1.a_2 k() {
        return (GlideOptions) super.k();
    }

    @Override
    public final G1.a_2 l() {
        return (GlideOptions) super.l();
    }

    @Override
    public final G1.a_2 m() {
        return (GlideOptions) super.m();
    }

    @Override
    public final G1.a_2 o(int width, int height) {
        return (GlideOptions) super.o(width, height);
    }

    @Override
    public final G1.a_2 p(com.bumptech.glide.j_2 priority) {
        return (GlideOptions) super.p(priority);
    }

    @Override
    public final G1.a_2 r(o1.g option, Object value) {
        return (GlideOptions) super.r(option, value);
    }

    @Override
    public final G1.a_2 s(o1.f_2 transform) {
        return (GlideOptions) super.s(transform);
    }

    @Override
    public final G1.a_2 t(boolean flag) {
        return (GlideOptions) super.t(true);
    }

    @Override
    public final G1.a_2 w() {
        return (GlideOptions) super.w();
    }

    /**
     * Applies another option set through a; GlideRequests uses this to turn other option objects
     * into a GlideOptions.
     */
    public final GlideOptions withOptions(G1.f_2 options) {
        return (GlideOptions) super.a(options);
    }
}
