package com.bumptech.glide;

import android.content.Context;

import com.miterel.biometricselfenrolment.presentation.common.SVTSGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    public final SVTSGlideModule a;

    /**
     * The context argument is not used; only the module is created.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        a = new SVTSGlideModule();
    }

    // only requires the application module to be present
    @Override
    public final void a() {
        a.getClass();
    }
    @Override
    public final void b() {
        a.getClass();
    }
    @Override
    public final void c() {
        a.getClass();
    }

    @Override
    public final Set<Class<?>> d() {
        // An empty set means no classes are listed.
        return Collections.emptySet();
    }

    @Override
    public final K1.l_2.b_2 e() {
        // Returns a new a_2, which builds a GlideRequests for each request manager.
        return new a_2();
    }
}
