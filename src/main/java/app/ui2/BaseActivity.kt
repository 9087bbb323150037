package app.ui2

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.audit.SecurityChecksUseCase
import app.session3.EnrollmentState
import app.timing.AnalyticsTracker
import com.google.android.material.snackbar.Snackbar

/**
 * The base of the app's screens: the fields every screen is injected with, the transition its
 * [ScreenStyle] asks for, the back action, and the dialogs and messages the screens share.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var navigationHost: SecurityChecksUseCase
    lateinit var sessionProvider: AnalyticsTracker
    lateinit var stringTransformer2: EnrollmentState

    /** The screens' analytics: the tracker injected as [sessionProvider], read under both names the screens use. */
    @get:JvmName("analyticsTracker")
    val analytics: AnalyticsTracker get() = sessionProvider

    open fun getAnalytics(): AnalyticsTracker = sessionProvider

    fun getEventTracker(): AnalyticsTracker = sessionProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (javaClass.getAnnotation(ScreenStyle::class.java)?.type) {
            ScreenStyleType.PUSH -> overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            ScreenStyleType.MODAL, ScreenStyleType.FADE -> overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            null -> {}
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackAction()
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupToolbar()
        configure()
    }

    /** The screen's top bar hook, run once its content is set; screens with a bar override it. */
    open fun setupToolbar() {}

    /** The screen's set-up hook, run once its content is set, like [setupToolbar]. */
    open fun configure() {}

    /** Wires the back arrow of the top bar that the screen's layout holds. */
    fun setupDefaultToolbar() {
        setupToolbar(inflatedToolbar = findViewById(android.R.id.content))
    }

    /** Hides the soft keyboard of the view that has the focus. */
    fun hideKeyboard() {
        currentFocus?.let { app.util.KeyboardUtils.hideKeyboard(this, it) }
    }

    /** The screens' other name for [setupDefaultToolbar]. */
    fun configureToolbar() = setupDefaultToolbar()

    override fun onResume() {
        super.onResume()
        isActive = true
        state = Lifecycle.State.RESUMED
    }

    override fun onPause() {
        super.onPause()
        isActive = false
        state = Lifecycle.State.STARTED
    }

    /** What the back key does: leave the screen ([navigateBack]); screens that must not simply close override it. */
    open fun onBackAction() {
        navigateBack()
    }

    /** Leaves the screen; screens that go elsewhere when left override it. */
    open fun navigateBack() {
        finish()
    }

    /** Leaves the flow for the home screen ([ActivityDialogs.navigateHome]) and closes this one. */
    fun navigateTo() {
        ActivityDialogs.navigateHome(this)
        finish()
    }

    /** Closes the screen; screens that close another way override it. */
    open fun finishWithAnimation() {
        finishScreen()
    }

    /** Closes the screen with the closing transition of its [ScreenStyle]. */
    fun finishScreen() {
        finish()
        when (javaClass.getAnnotation(ScreenStyle::class.java)?.type) {
            ScreenStyleType.PUSH -> overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            ScreenStyleType.MODAL, ScreenStyleType.FADE -> overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            null -> {}
        }
    }

    /**
     * Wires the screen's toolbar, given itself or as the layout that holds it: the back arrow when
     * [showBackButton], which runs [onBackAction] when [useCustomBackStrategy] and closes the
     * screen otherwise.
     */
    fun setupToolbar(
        showBackButton: Boolean = true,
        useCustomBackStrategy: Boolean = false,
        toolbar: Toolbar? = null,
        inflatedToolbar: View? = null
    ) {
        val bar = toolbar ?: findToolbar(inflatedToolbar) ?: return
        if (!showBackButton) return
        bar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        bar.setNavigationOnClickListener { if (useCustomBackStrategy) onBackAction() else finish() }
    }

    /**
     * Lays the screen out edge to edge (the system bars' insets pad the content, at the bottom
     * when [applyBottomInset]) and wires [toolbar]'s back arrow.
     */
    fun configureBaseLayout(applyBottomInset: Boolean, toolbar: Toolbar) {
        setupWindow(this, true, true, applyBottomInset, findViewById(android.R.id.content), 0)
        setupToolbar(toolbar = toolbar)
    }

    /**
     * The screens' common layout: edge to edge, the system bars' insets padding the content
     * vertically when [addPaddingVertical] and at the sides when [addPaddingHorizontal], and the
     * back arrow on the top bar ([toolbar], or the [scrollView] the bar is given as) when
     * [hasBackAction] ([hotEnablePamRecovery] in the intro screens' calls).
     */
    fun applyScreenStyle(
        hotEnablePamRecovery: Boolean = true,
        hasBackAction: Boolean = hotEnablePamRecovery,
        addPaddingVertical: Boolean = true,
        addPaddingHorizontal: Boolean = true,
        scrollView: View? = null,
        toolbar: View? = scrollView
    ) {
        setupWindow(this, addPaddingVertical, addPaddingHorizontal, addPaddingVertical, findViewById(android.R.id.content), 0)
        setupToolbar(showBackButton = hasBackAction, inflatedToolbar = toolbar)
    }

    /** The result extras of a consent screen: whether consent was given and its error code. */
    fun buildResultBundle(consentAccepted: Boolean, consentErrorCode: Int) = Bundle().apply {
        putBoolean("consent_accepted", consentAccepted)
        putInt("consent_error_code", consentErrorCode)
    }

    /** Sets the screen's result: [resultCode] with [data] as the extras. */
    fun deliverResult(resultCode: Int, data: Bundle) {
        setResult(resultCode, android.content.Intent().putExtras(data))
    }

    /**
     * Shows the app's dialog ([showDialog] in the companion): the screens pass the companion's
     * arguments in its order, or by name, the confirm and dismiss actions and the support category
     * under their other names; one button unless a negative button or action is given. A dialog
     * that is not [cancelable] closes only through its buttons.
     */
    fun showDialog(
        titleRes: Int? = null,
        messageRes: Int? = null,
        title: String? = null,
        message: String? = null,
        positiveButtonText: Int? = null,
        onPositiveClick: Function0<*>? = null,
        negativeButtonText: Int? = null,
        onNegativeClick: Function0<*>? = null,
        singleAction: Boolean? = null,
        helpCategory: Int? = null,
        helpSubCategory: Int? = null,
        type: Int? = null,
        showContactSupport: Boolean = false,
        supportCategory: Int? = null,
        supportSubCategory: Int? = null,
        onConfirmAction: Function0<*>? = null,
        onDismissAction: Function0<*>? = null,
        onConfirmStringRes: Int? = null,
        onCancelAction: Function0<*>? = null,
        cancelable: Boolean = true
    ) {
        val onNegative = onNegativeClick ?: onDismissAction ?: onCancelAction
        showDialog(
            this, titleRes, messageRes, title, message, positiveButtonText ?: onConfirmStringRes, onPositiveClick ?: onConfirmAction,
            negativeButtonText, onNegative, singleAction ?: (negativeButtonText == null && onNegative == null),
            helpCategory ?: if (showContactSupport) supportCategory else null,
            helpSubCategory ?: if (showContactSupport) supportSubCategory else null, type, 0
        )
        if (!cancelable && !isFinishing) {
            supportFragmentManager.executePendingTransactions()
            (supportFragmentManager.findFragmentByTag(InfoDialogFragment::class.java.name) as? androidx.fragment.app.DialogFragment)
                ?.isCancelable = false
        }
    }

    /** The capture screens' form of [showDialog]: every argument given in the companion's order. */
    fun showErrorDialog(
        titleRes: Int?, messageRes: Int?, title: String?, message: String?, positiveRes: Int?, onPositive: Function0<*>?,
        negativeRes: Int?, onNegative: Function0<*>?, singleAction: Boolean, helpCategory: Int?, helpSubCategory: Int?, type: Int?
    ) = showDialog(this, titleRes, messageRes, title, message, positiveRes, onPositive, negativeRes, onNegative,
        singleAction, helpCategory, helpSubCategory, type, 0)

    /** Tells why a refused permission is needed; its button opens the app's settings to allow it. */
    fun showPermissionRationale() = showDialog(
        messageRes = com.miterel.biometricselfenrolment.R.string.permission_rationale_message,
        positiveButtonText = com.miterel.biometricselfenrolment.R.string.button_settings,
        onPositiveClick = {
            startActivity(
                android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", packageName, null))
            )
        }
    )

    /** Shows [message] in the app's one-button dialog. */
    fun showError(message: String?) = showDialog(message = message)

    private fun findToolbar(view: View?): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findToolbar(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    companion object {
        /** Cleared by the splash screen until the start checks are through. */
        @JvmField
        var isAppReady = true

        /** True while one of the app's screens is in the foreground. */
        @JvmField
        var isActive = false

        /** True while an enrolment session is open. */
        @JvmField
        var isSessionActive = false

        /** The lifecycle state of the screen in front, sent with error reports. */
        @JvmField
        var state: Lifecycle.State = Lifecycle.State.INITIALIZED

        /**
         * Shows the app's dialog ([InfoDialogFragment]): a title and message given as resources or
         * as text, a positive and a negative button with their actions, or one button when
         * [singleAction]; a help category shows the help link. The trailing int is the callers'
         * form of which arguments were left out; the nulls already say it.
         */
        @JvmStatic
        fun showDialog(
            activity: Activity,
            titleRes: Int?,
            messageRes: Int?,
            title: String?,
            message: String?,
            positiveRes: Int?,
            onPositive: Function0<*>?,
            negativeRes: Int?,
            onNegative: Function0<*>?,
            singleAction: Boolean,
            helpCategory: Int?,
            helpSubCategory: Int?,
            type: Int?,
            defaults: Int
        ) {
            val fragmentActivity = activity as? FragmentActivity ?: return
            if (activity.isFinishing) return
            InfoDialogFragment.newInstance(
                title = titleRes,
                message = messageRes,
                subtitle = title,
                errorCode = message,
                positiveButtonText = positiveRes,
                negativeButtonText = negativeRes,
                positiveCallback = onPositive?.let { { it.invoke(); Unit } },
                negativeCallback = onNegative?.let { { it.invoke(); Unit } },
                useSingleAction = singleAction,
                enrollmentState = null,
                showHelpLink = helpCategory != null || helpSubCategory != null,
                errorTitle = titleRes,
                errorMessage = messageRes,
                resetTerms = null,
                type = type
            ).show(fragmentActivity.supportFragmentManager, InfoDialogFragment::class.java.name)
        }

        /** Shows the error dialog with a retry-free single action. */
        @JvmStatic
        fun showErrorScreen(activity: Activity, onClose: Function0<*>?, defaults: Int) =
            showDialog(activity, null, null, null, null, null, onClose, null, null, true, null, null, null, defaults)

        /** Shows a message under the given view, with an action when one is given. */
        @JvmStatic
        fun showSnackbar(view: View, message: String?, action: Function0<*>?) {
            val snackbar = Snackbar.make(view, message ?: "", Snackbar.LENGTH_LONG)
            action?.let { snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    it.invoke()
                }
            }) }
            snackbar.show()
        }

        /**
         * Lays the screen out edge to edge: [content] gets the system bars' insets as padding,
         * at the top when [top], at the sides when [sides] and at the bottom when [bottom].
         */
        @JvmStatic
        fun setupWindow(activity: Activity, top: Boolean, sides: Boolean, bottom: Boolean, content: View, defaults: Int) {
            ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(if (sides) bars.left else view.paddingLeft, if (top) bars.top else view.paddingTop,
                    if (sides) bars.right else view.paddingRight, if (bottom) bars.bottom else view.paddingBottom)
                insets
            }
        }

        /** Leaves the screen the way the back key does. */
        @JvmStatic
        fun navigateBack(activity: Activity, result: Int?, defaults: Int) {
            result?.let { activity.setResult(it) }
            activity.finish()
        }
    }
}
