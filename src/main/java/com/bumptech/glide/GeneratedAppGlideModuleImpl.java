/*
 * Glide entry point for the app. The constructor builds one application module, and option setup,
 * component registration and the manifest-parsing choice are all forwarded to it. No module
 * classes are excluded, and request managers come from a GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import com.miterel.biometricselfenrolment.presentation.common.SVTSGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once per instance; every forwarding method below uses this same module.
     */
    public final SVTSGlideModule a;

    public GeneratedAppGlideModuleImpl(Context context) {
        a = new SVTSGlideModule();
    }

    // each hands on to the application module
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        a.applyOptions(context, builder);
    }
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        a.registerComponents(context, glide, registry);
    }
    @Override
    public final boolean isManifestParsingEnabled() {
        return a.isManifestParsingEnabled();
    }

    @Override
    public final Set<Class<?>> getExcludedModuleClasses() {
        // An immutable empty set, so no modules are excluded.
        return Collections.emptySet();
    }

    @Override
    public final com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Returns a new GeneratedRequestManagerFactory, which builds a GlideRequests for each request
        // manager.
        return new GeneratedRequestManagerFactory();
    }
}
