package app.exceptions

open class SuppressedExceptionStrategy : SuppressedExceptionBase() {

    /** Android SDK level read through reflection, or null when it is unavailable. */
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Reflection keeps this usable off Android. There the class lookup fails and sdkInt
            // stays null.
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val field = buildClass.getField("SDK_INT")
            val value = field.get(null) as? Int
            // A non-positive level counts as unknown.
            value?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }

    final override fun recordSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // An unknown level falls through to addSuppressed, as on API 19 and above.
        if (sdkInt != null && sdkInt < 19) {
            // No built-in support on API 18 and lower.
            super.recordSuppressed(cause, exception)
            return
        }

        // Throwable.addSuppressed throws IllegalArgumentException when both arguments are the same
        // object.
        cause.addSuppressed(exception)
    }
}
