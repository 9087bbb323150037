package app.resolve

import android.content.res.Resources
import app.blik.PackageFragmentProvider
import app.interop.ClassFinder
import app.java.JavaClass
import app.java.JavaClassOrigin
import app.media.ResourceHandle
import app.media.drawable.ResourceWrapper
import app.media.options.ResourceOptions
import app.net.ApiService
import app.session3.LocalStorageManager
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * source is stored untyped and each method casts it to what it needs, Resources for wrap and
 * PackageFragmentProvider for lookups, so any other source type throws ClassCastException there.
 */
class ModuleClassFinder : ClassFinder {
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

    override fun wrap(resource: ResourceHandle?, options: ResourceOptions?): ResourceHandle? {
        // The cast runs before the null check, so an unsuitable source throws even when resource
        // is null.
        val resources = source as Resources
        if (resource == null) return null
        return ResourceWrapper(resources, resource)
    }

    fun findClassDescriptor(javaClass: JavaClass): ClassDescriptor? {
        val classId = javaClass.classId

        if (JavaClassOrigin.SOURCE != null) {
            // Nested classes are found through the outer class's member scope, recursively. The
            // result is null if the outer class does not resolve or the classifier is not a
            // ClassDescriptor.
            val outerClass = javaClass.getOuterClass()
            if (outerClass != null) {
                val outerDescriptor = this.findClassDescriptor(outerClass)
                val innerScope = outerDescriptor?.unsubstitutedMemberScope
                val contributed = innerScope?.getContributedClassifier(javaClass.name, LookupLocation.FROM_JAVA_LOADER)
                return contributed as? ClassDescriptor
            } else {
                // Only the first package fragment for the parent name is consulted.
                val packageFragment = (source as PackageFragmentProvider).findPackage(classId.parent()).firstOrNull()
                if (packageFragment != null) {
                    val classResolver = packageFragment.scope.classResolver
                    return classResolver.resolveClass(javaClass.name, javaClass)
                }
            }
        }
        return null
    }
}
