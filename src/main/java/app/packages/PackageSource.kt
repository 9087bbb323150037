package app.packages

import android.content.Context
import android.content.pm.PackageManager

/** Where the app chooser asks which installed apps can open a link. */
class PackageSource(private val context: Context) {
    val packageManager: PackageManager
        get() = context.packageManager
}
