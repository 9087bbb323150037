/*
 * Collects static helpers that read the DocumentReader singleton's screen, scan and capture
 * settings, together with Build.MODEL and CameraUtils2 model checks, to choose preview size,
 * scale, camera, zoom and frame mode. Other helpers check a BLEWrapper's connection, model number
 * and hardware revision, fill %s templates, wrap coroutine Job calls, rewrap Kotlin reflection
 * types with an enhancement, and test descriptors against special built-in property names. The
 * helpers keep no state of their own and reread the DocumentReader settings on every call, so each
 * result follows the current configuration. An instance offers only the clock and a fingerprint
 * check side.
 */
package app.work

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import android.os.Build
import app.auth2.AuthRepository
import app.camera.CameraUtils2
import app.docreader.PageOptions
import app.session3.EnrollmentState
import app.ui2.BaseActivity
import com.ralnevio.common.ble.BLEWrapper
import com.ralnevio.documentreader.api.CaptureActivity3
import com.ralnevio.documentreader.api.DocumentReader
import com.miterel.biometricselfenrolment.domain.model.FingerprintCheckSide
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger

class ScanSettings {

    constructor(authRepository: AuthRepository)

    constructor()

    fun currentTime(): Long = System.currentTimeMillis()

    /**
     * Recomputed on every read from EnrollmentState.livenessPassed: the server side once liveness
     * has passed, the local side before that.
     */
    val fingerprintCheckSide: FingerprintCheckSide get() {
        return if (EnrollmentState.livenessPassed) {
            FingerprintCheckSide.ServerBribetra
        } else {
            FingerprintCheckSide.LocalBribetra
        }
    }

    companion object {

        @JvmField
        var cachedValue: Int? = null

        // ---------------------------------------------------------------
        // Clamps the stored level to a safe range (0–4).
        // If the value is out of range, defaults to 0.
        // ---------------------------------------------------------------
        @JvmStatic
        val storedLevel: Int
            get() {
                // Reread from the DocumentReader singleton on each access, so an orientation of 3
                // comes back as 3, while 5 or -1 comes back as 0.
                val checkResult = DocumentReader.instance().screenOptions.orientation
                return if (checkResult in 0..4) checkResult else 0
            }

        // ---------------------------------------------------------------
        // Returns the configured override if set.
        // Falls back to the passed-in config.height otherwise.
        // ---------------------------------------------------------------
        @JvmStatic
        fun resolveWidth(config: PageOptions): Int {
            val settings = DocumentReader.instance().screenOptions
            val checkResult = settings.previewWidth
            return checkResult ?: config.height
        }

        // ---------------------------------------------------------------
        // Returns the configured override if set.
        // Falls back to the passed-in config.width otherwise.
        // ---------------------------------------------------------------
        @JvmStatic
        fun resolveHeight(config: PageOptions): Int {
            val settings = DocumentReader.instance().screenOptions
            val checkResult = settings.previewHeight
            return checkResult ?: config.width
        }

        // ---------------------------------------------------------------
        // Decides preview scaling factor based on requested dimensions
        // and device model heuristics.
        // ---------------------------------------------------------------
        @JvmStatic
        fun pickPreviewScale(width: Int, height: Int): Int {
            // Either bound is enough on its own: 3000x1000 counts as high resolution, while
            // exactly 2560x1920 does not.
            val isHighRes = width > 2560 || height > 1920
            if (isHighRes) {
                val deviceModels = DocumentReader.instance().screenOptions.noScalingModels
                // Scaling by 2 is skipped when Build.MODEL is in the configured noScalingModels or
                // exactly equals one of the listed models. A suffixed model such as "SM-G930F"
                // misses the built-in list, so a high-resolution request on it returns 2 unless
                // noScalingModels holds it.
                val needsScaling = if (deviceModels == null || !deviceModels.contains(Build.MODEL)) {
                    val model = Build.MODEL
                    model == null || model !in listOf(
                        "SM-G920", "SM-G925", "SM-G930", "SM-G935",
                        "SM-G950", "SM-G955", "SM-G960", "SM-G965",
                        "SM-N930", "SM-G891A", "SM-G900A",
                        "LG-V495"
                    )
                } else {
                    false
                }
                if (needsScaling) return 2
            }

            // Reached for low-resolution requests or excluded models. The result is 1 unless
            // scanConfig.b() is "FullAuth", or "Capture" with hasCameraFeature, and even then it
            // is 2 only on a model CameraUtils2.isKnownModel accepts.
            if (DocumentReader.instance().scanConfig.b() != "FullAuth" &&
                (DocumentReader.instance().scanConfig.b() != "Capture" || !hasCameraFeature)
            ) {
                return 1
            }
            return if (CameraUtils2.isKnownModel()) 2 else 1
        }

        @JvmStatic
        fun isLegacyMode(): Boolean {
            return false
        }

        @JvmStatic
        fun isExternalReaderEnabled(): Boolean = DocumentReader.instance().captureSettings.externalReader

        @JvmStatic
        fun isSupported(): Boolean {
            return true
        }

        // ---------------------------------------------------------------
        // Returns the selected camera ID.
        // Without a configuration, for "FullAuth", or for "Capture" on a
        // qualifying device, camera 0 is used.
        // Otherwise the "cameraID" extra of the intent is read.
        // ---------------------------------------------------------------
        @JvmStatic
        fun getCameraId(
            activity: CaptureActivity3,
            config: PageOptions?
        ): Int {
            if (config != null) {
                // "FullAuth" is tested on config.name but "Capture" on scanConfig.b(), so a config
                // named "Capture" still falls through to the intent unless scanConfig.b() also
                // says "Capture". A missing extra yields -1.
                if (config.name == "FullAuth" || (DocumentReader.instance().scanConfig.b() == "Capture" &&
                            hasCameraFeature && CameraUtils2.isKnownModel())
                ) {
                    return 0 // default camera
                }

                // Fall back to intent extra.
                return activity.intent.getIntExtra(
                    "cameraID",
                    -1
                )
            }

            return 0
        }

        /**
         * True when screenOptions.a is set or the model is in CameraUtils2's group B.
         * pickPreviewScale, getCameraId and isBleManagerAvailable each read it fresh.
         */
        @JvmStatic
        val hasCameraFeature: Boolean
            get() = DocumentReader.instance().screenOptions.a || CameraUtils2.matchesModelGroupB()

        // ---------------------------------------------------------------
        // Zoom factor for the preview: 1.3 for camera 0 in "FullAuth"
        // on matching devices, 1.0 otherwise.
        // ---------------------------------------------------------------
        @JvmStatic
        fun getZoomFactor(cameraId: Int): Float {
            // All three conditions must hold, so camera 1 in "FullAuth" or camera 0 in "Capture"
            // stays at 1.0.
            if (CameraUtils2.matchesModelGroupB() && DocumentReader.instance().scanConfig.b() == "FullAuth" && cameraId == 0) {
                return 1.3f
            }
            return 1.0f
        }

        // ---------------------------------------------------------------
        // Picks the frame mode: "none", "max", "document" or "id1".
        // ---------------------------------------------------------------
        @JvmStatic
        fun resolveMode(
            config: PageOptions?,
            hasConfig: Boolean,
            current: Int,
            expected: Int,
            sdkReady: Boolean,
        ): String {
            // A named config gives "none" when hasConfig is true but sdkReady is false, or when it
            // is named "Capture" or "FullAuth", current equals expected, and the model is known or
            // in group B. For example, "Capture" with current 2 and expected 2 on a group-B device
            // gives "none" even with hasConfig false.
            if (config != null && config.name != null &&
                (hasConfig && !sdkReady || ((config.name == "Capture" || config.name == "FullAuth") &&
                        current == expected && (CameraUtils2.isKnownModel() || CameraUtils2.matchesModelGroupB())))
            ) {
                return "none"
            }
            // Reaching this line with hasConfig true means sdkReady was true, so a named config
            // with both flags set, current 1 and expected 2 gets "max".
            if (config != null && config.name != null && hasConfig) {
                return "max"
            }
            val mode = defaultMode(config)
            // Every value defaultMode returns is already one of the four listed, so it passes
            // through unchanged.
            return when (mode) {
                "id1", "max", "none", "document" -> mode
                else -> "id1"
            }
        }

        /**
         * Only a null config takes the first branch, and branch order matters. An enabled config
         * with screenOptions.a set gives "document" even at zero brightness and contrast. An
         * enabled config without it, at 0.0 brightness and 0.0 contrast, gives "max". Anything
         * else gives "id1".
         */
        private fun defaultMode(config: PageOptions?) = when {
            "id1" != "id1" || config == null -> "id1"
            config.enabled && DocumentReader.instance().screenOptions.a -> "document"
            config.brightness == 0.0 && config.contrast == 0.0 -> "max"
            else -> "id1"
        }

        /**
         * Gives the receiver the enhancement carried by origin. When origin is not a
         * TypeWithEnhancement the delegate is null, so the receiver comes back with only its own
         * enhancement wrappers peeled off.
         */
        @JvmStatic
        fun UnwrappedType.withOriginOf(
            origin: KotlinType
        ): UnwrappedType = replaceDelegate(origin.unwrapDelegate())

        /**
         * Null for any type that is not a TypeWithEnhancement; otherwise its enhancement, not its
         * origin.
         */
        @JvmStatic
        fun KotlinType.unwrapDelegate(): KotlinType? = (this as? TypeWithEnhancement)?.enhancement

        @JvmStatic
        tailrec fun UnwrappedType.replaceDelegate(
            delegate: KotlinType?
        ): UnwrappedType {
            // TypeWithEnhancement wrappers are peeled first, tail-recursively. A null delegate, or one equal to
            // the receiver, returns the peeled receiver, and any type not listed throws.
            return when {
                this is TypeWithEnhancement -> origin.replaceDelegate(delegate)
                delegate == null || delegate == this -> this
                // Wraps the now unwrapped receiver with the given type as its enhancement, using
                // the wrapper class that matches the receiver's own kind.
                this is SimpleType -> SimpleTypeWithEnhancement(this, delegate)
                this is FlexibleType -> FlexibleTypeWithEnhancement(this, delegate)
                else -> throw kotlin.NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun isBuiltinOverride(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
            val identifier = callableMemberDescriptor.name
            val names = BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES()
            // Only the special short names can match. A special fq name with no value parameters is
            // accepted at once, and otherwise the overridden members are searched recursively.
            if (identifier in names) {
                val fq = DescriptorUtilsKt.fqNameOrNull(callableMemberDescriptor)
                val classFound = fq in BuiltinSpecialProperties.INSTANCE.getSPECIAL_FQ_NAMES()
                if (classFound && callableMemberDescriptor.valueParameters.isEmpty()) {
                    return true
                }
                // A name match on a non-built-in descriptor that failed the direct check returns
                // false without looking at what it overrides.
                if (!KotlinBuiltIns.isBuiltIn(callableMemberDescriptor)) {
                    return false
                }
                // One qualifying overridden member is enough. The recursion ends at a member with
                // no overridden descriptors or at a non-built-in one, and a descriptor with no
                // overrides returns false here.
                val overridden = callableMemberDescriptor.overriddenDescriptors
                return overridden.isNotEmpty() && overridden.any { isBuiltinOverride(it) }
            }
            return false
        }

        @JvmStatic
        fun isModel1120Connected(bleWrapper: BLEWrapper?): Boolean {
            // A null wrapper, a lost connection and a null model number all give false. The "1120"
            // test is a substring match, so "X1120B" also passes.
            if (bleWrapper == null || !bleWrapper.isConnected) return false
            val modelNumber = bleWrapper.modelNumber ?: return false
            return modelNumber.contains("1120")
        }

        @JvmStatic
        fun isModel1110Compatible(bleWrapper: BLEWrapper?): Boolean {
            // A missing wrapper or lost connection gives false, but a connected device whose model
            // is null or lacks "1110" gives true. A "1110" model passes only with a hardware
            // revision of at least 10: "9" fails and "10" passes.
            if (bleWrapper == null || !bleWrapper.isConnected) return false
            val model = bleWrapper.modelNumber
            if (model == null || !model.contains("1110")) return true
            return try {
                bleWrapper.hardwareRevision.toInt() >= 10
            } catch (iae: NumberFormatException) {
                // A revision that is not a number is accepted.
                true
            }
        }

        @JvmStatic
        fun isBleManagerAvailable(): Boolean {
            return try {
                // Only the presence of the class is tested, and Class.forName also initialises it.
                // If the class is missing the result is false; otherwise hasCameraFeature must
                // hold and the model must be outside CameraUtils2's group B.
                Class.forName("com.ralnevio.btdevice.RegulaBleManager")
                hasCameraFeature && !CameraUtils2.matchesModelGroupB()
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        // ---------------------------------------------------------------
        // Replaces each "%s" with the next argument; arguments left over
        // are appended in square brackets.
        // ---------------------------------------------------------------
        @JvmStatic
        fun formatMessage(
            template: String,
            vararg args: Any?
        ): String {
            // The cast reuses the args array, and the loop below overwrites each element with its
            // string form before any substitution.
            @Suppress("UNCHECKED_CAST")
            val formattedArgs = args as Array<Any?>
            for (index in formattedArgs.indices) {
                val arg = formattedArgs[index]
                // A null becomes the text "null". A toString that throws an Exception is logged as
                // a warning and replaced by "<ClassName@hexHash threw ExceptionClass>", so the
                // message is still built.
                formattedArgs[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectName = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectName", e)
                        "<" + objectName + " threw " + e.javaClass.name + ">"
                    }
                }
            }

            val builder = StringBuilder(template.length + formattedArgs.size * 16)
            var templateStart = 0
            var i = 0
            var placeholderStart = -1
            // Substitution stops at whichever runs out first, arguments or "%s" markers: "a%sb%s"
            // with one argument gives "a1b%s", while "x%s" with 1, 2, 3 gives "x1 [2, 3]".
            while (i < formattedArgs.size &&
                template.indexOf("%s", templateStart).also {
                    placeholderStart = it
                } != -1
            ) {
                builder.append(template, templateStart, placeholderStart)
                builder.append(formattedArgs[i])
                templateStart = placeholderStart + 2
                i++
            }
            // Copies the template tail after the last substituted marker, including any "%s" left
            // without an argument.
            builder.append(template, templateStart, template.length)

            if (i < formattedArgs.size) {
                builder.append(" [")
                builder.append(formattedArgs[i++])
                while (i < formattedArgs.size) {
                    builder.append(", ")
                    builder.append(formattedArgs[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun showVisaForm(
            hostVisaFormActivity: HostVisaFormActivity,
            i: Int
        ) {
            // Only the fourth argument varies, taken from bit 4 of i: 6 passes true and 3 passes
            // false.
            BaseActivity.setupWindow(
                hostVisaFormActivity,
                true,
                false,
                (i and 4) != 0,
                hostVisaFormActivity.binding.contentLayout.container,
                18
            )
        }

        /**
         * Job(null) makes an active job with no parent, so cancelling it affects no other job.
         */
        @JvmStatic
        fun newJob(): CompletableJob = Job(null)

        @JvmStatic
        fun cancelJob(context: kotlin.coroutines.CoroutineContext, cause: CancellationException?) {
            // A context without a Job makes this a no-op.
            val job = context[Job]
            job?.cancel(cause)
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun ensureActive(context: kotlin.coroutines.CoroutineContext) {
            val job = context[Job]
            // isActive is false for cancelling, cancelled and completed jobs alike, so a job that
            // finished normally also throws here. A context without a Job passes.
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        // Bit 1 of the mask forces onCancelling to false, bit 2 turns invokeImmediately on.
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        @Suppress("DEPRECATION_ERROR")
        fun attachCompletionHandler(
            job: Job,
            onCancelling: Boolean,
            handler: CompletionHandler,
            mask: Int
        ): DisposableHandle {
            // With mask 3 the result is onCancelling false and invokeImmediately true, whatever
            // onCancelling was. With mask 0, onCancelling is kept and invokeImmediately stays
            // false, since only the mask can turn it on.
            var cancelling = onCancelling
            var invokeImmediately = false
            if ((mask and 1) != 0) {
                cancelling = false
            }
            if ((mask and 2) != 0) {
                invokeImmediately = true
            }
            // JobSupport jobs take the handler directly, while other jobs get it wrapped in a
            // function reference.
            if (job is kotlinx.coroutines.JobSupport) {
                return job.invokeOnCompletion(cancelling, invokeImmediately, handler)
            }
            return job.invokeOnCompletion(
                cancelling,
                invokeImmediately,
                handler::invoke
            )
        }
    }
}
