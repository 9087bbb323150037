/*
 * Decides whether two library URIs name the same library inside this app's package by comparing
 * their paths from a decoded marker onward. Absolute prefixes that differ before that point are
 * ignored.
 */
package com.peltara.newsroom.telemetry.reporter.libraries

import android.content.Context
import app.strings.NativeCore
import java.net.URI

class LibraryPathMatcher(val context: Context) {

    fun toRelativePath(path: String): String {
        // ignore absolute path components
        val packagePathCutoff = path.indexOf(context.packageName)
        val marker = NativeCore.decode(2032653615)
        // The search for the marker starts at the package name. If the package name is absent,
        // indexOf gives -1 and the search starts at 0.
        var checkIndex = path.indexOf(marker, packagePathCutoff)
        // If the marker occurs only before the package name, or only with no package name, the
        // last occurrence is used. If there is none, the path is returned whole.
        val relativeCutoff = if (checkIndex > -1) checkIndex else path.lastIndexOf(marker)
        var relativePath = path
        if (relativeCutoff > -1) {
            relativePath = relativePath.substring(relativeCutoff)
        }
        return relativePath
    }

    fun isSameLibrary(first: URI, other: URI): Boolean {
        val firstPath = first.path
        val otherPath = other.path

        if (firstPath.contains(context.packageName) &&
            otherPath.contains(context.packageName)
        ) { // only compare paths under this app's package
            // The paths can differ before the marker and still match, for example when the same
            // library sits under two install locations.
            return toRelativePath(firstPath) == toRelativePath(otherPath)
        }
        return false
    }
}
