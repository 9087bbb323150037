/*
 * Holds one untyped source object and uses it in two roles: as Android Resources when Glide
 * transcodes a Bitmap resource into a lazily created BitmapDrawable resource, and as a Kotlin
 * package-fragment provider when mapping a JavaClass to its ClassDescriptor. Which role works
 * depends on what was stored at construction, and a call needing the other role fails on its cast.
 */
package app.resolve

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.Options as ResourceOptions
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider as PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import app.net.ApiService
import app.session3.LocalStorageManager
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class ModuleClassFinder : ResourceTranscoder<Bitmap, BitmapDrawable> {
    /**
     * Set once by whichever constructor ran and never reassigned.
     */
    val source: Any?

    constructor(localStorageManager: LocalStorageManager) {
        this.source = localStorageManager
    }

    constructor(restApi: ApiService) {
        this.source = restApi
    }

    constructor(source: Any?) {
        this.source = source
    }

    override fun transcode(resource: Resource<Bitmap>, options: ResourceOptions): Resource<BitmapDrawable>? {
        // An unsuitable source throws here.
        val resources = source as Resources
        return LazyBitmapDrawableResource.obtain(resources, resource)
    }

    /**
     * Nested classes resolve by recursing to the outermost class and then descending through each
     * inner-classes scope by simple name; e.g. for Outer.Inner, Outer is found in its package
     * fragment and Inner in Outer's inner scope. A null descriptor at any level, or a classifier
     * that is not a class, yields null.
     */
    fun findClassDescriptor(javaClass: JavaClass): ClassDescriptor? {
        val classId = javaClass.getFqName()

        if (LightClassOriginKind.SOURCE != null) {
            val outerClass = javaClass.getOuterClass()
            if (outerClass != null) {
                val outerDescriptor = this.findClassDescriptor(outerClass)
                val innerScope = outerDescriptor?.getUnsubstitutedInnerClassesScope()
                val contributed = innerScope?.getContributedClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER)
                return contributed as? ClassDescriptor
            } else if (classId != null) {
                // Only the first fragment for the parent package is searched; with no fragments
                // the method falls through to null.
                val packageFragment = (source as PackageFragmentProvider).getPackageFragments(classId.parent()).firstOrNull()
                if (packageFragment != null) {
                    return packageFragment.`findClassifierByJavaClass$descriptors_jvm`(javaClass)
                }
            }
        }
        return null
    }
}
