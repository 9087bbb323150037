package ui

import android.app.Activity
import android.view.View
import android.view.WindowManager
import app.ui2.ActivityDialogs
import app.ui2.BaseActivity
import com.miterel.biometricselfenrolment.R

/*
 * The screens' dialogs and window set-up in the forms the screens call them, each handed to
 * BaseActivity.showDialog (the app's dialog) or BaseActivity.setupWindow.
 */

/** Edge to edge, with the top bar's layout padded for the status bar. */
fun Activity.setupToolbar(
    isContentWiderThanScreen: Boolean = true,
    useSquircleShape: Boolean = false,
    openInProtectedMode: Boolean = false,
    toolbarContainer: View,
) = BaseActivity.setupWindow(this, isContentWiderThanScreen, useSquircleShape, openInProtectedMode, toolbarContainer, 0)

/** Asks whether to leave the enrolment; leaving opens the home screen. */
fun Activity.showExitDialog() = BaseActivity.showDialog(
    this, null, R.string.exit_flow_message, null, null, R.string.exit,
    { ActivityDialogs.navigateHome(this) }, R.string.cancel, null, false, null, null, null, 0
)

/**
 * An error with its message given as text ([errorMessage]) or as a resource ([messageText]), the
 * action button and, when [negativeButtonText] is given, a second button that only closes it.
 */
fun Activity.showErrorDialog(
    positiveButtonText: Int? = null,
    errorMessage: String? = null,
    messageText: Int? = null,
    negativeButtonText: Int? = null,
    actionButtonClickCallback: Function0<*>? = null,
    isCancellable: Boolean = true,
    helpCategory: Int? = null,
    helpSubCategory: Int? = null,
) = BaseActivity.showDialog(
    this, null, messageText, null, errorMessage, positiveButtonText, actionButtonClickCallback,
    negativeButtonText, null, negativeButtonText == null && isCancellable, helpCategory, helpSubCategory, null, 0
)

/**
 * The error dialog in the capture and confirmation screens' form: title and message as resources
 * or text, the action and navigation buttons with their callbacks, one button only when
 * [closable], and the help link of the given category.
 */
fun Activity.showErrorDialog(
    titleRes: Int? = null,
    messageRes: Int? = null,
    title: String? = null,
    body: String? = null,
    positiveRes: Int? = null,
    actionAction: Function0<*>? = null,
    negativeRes: Int? = null,
    navigationAction: Function0<*>? = null,
    closable: Boolean = true,
    helpCategoryId: Int? = null,
    helpSubCategoryId: Int? = null,
    type: Int? = null,
) = BaseActivity.showDialog(
    this, titleRes, messageRes, title, body, positiveRes, actionAction, negativeRes, navigationAction,
    closable, helpCategoryId, helpSubCategoryId, type, 0
)

/** A message with one button, or two when [singleButton] is false; the button runs [onPositiveClick]. */
fun Activity.showAlertDialog(
    message: String,
    positiveButtonText: Int,
    onPositiveClick: () -> Unit,
    singleButton: Boolean,
) = BaseActivity.showDialog(
    this, null, null, null, message, positiveButtonText, onPositiveClick, null, null, singleButton, null, null, null, 0
)

/** A title and message as resources or text, with one button ([positiveRes]) that runs [onPositive]. */
fun Activity.showAlertDialog(
    titleRes: Int? = null,
    messageRes: Int? = null,
    title: String? = null,
    message: String? = null,
    positiveRes: Int? = null,
    onPositive: Function0<*>? = null,
    cancelable: Boolean = true,
) = BaseActivity.showDialog(
    this, titleRes, messageRes, title, message, positiveRes, onPositive, null, null, cancelable, null, null, null, 0
)

/**
 * The NFC intro's form: a title and message as text, one button that runs [onPositiveClick], and
 * the help link of the given category; on the NFC intro ([isIntroNfcActivity]) it closes only
 * through its button.
 */
fun BaseActivity.showAlertDialog(
    title: String,
    message: String,
    positiveButtonText: Int,
    onPositiveClick: Function0<*>,
    isIntroNfcActivity: Boolean,
    categoryId: Int,
    subcategoryId: Int,
) = showDialog(
    title = title, message = message, positiveButtonText = positiveButtonText, onPositiveClick = onPositiveClick,
    singleAction = true, helpCategory = categoryId, helpSubCategory = subcategoryId, cancelable = !isIntroNfcActivity
)

/**
 * A titled notice with its [description], one button that runs [actionClickListener] and the help
 * link of the given section. The app's dialog takes its button texts as resources, so its own
 * button text stands for [btnMsg].
 */
fun BaseActivity.showGeneralInfo(
    description: String,
    btnMsg: String,
    titleResId: Int,
    categoryId: Int,
    sectionId: Int,
    allowCancel: Boolean,
    actionClickListener: Function0<*>?,
) = showDialog(
    titleRes = titleResId, message = description, onPositiveClick = actionClickListener, singleAction = true,
    helpCategory = categoryId, helpSubCategory = sectionId, cancelable = allowCancel
)

/** A request that timed out: the network message, to try again. */
fun Activity.handleTimeout() = showAlertDialog(titleRes = R.string.app_error, messageRes = R.string.err_msg_network_issue)

/** A failure's message, or the generic one when it has none. */
fun Activity.showErrorMessage(message: String?) =
    showAlertDialog(message = message ?: getString(R.string.unexpected_error))

/** Whether the screen takes touches; off while a submission runs. */
var Activity.interactionEnabled: Boolean
    get() = window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0
    set(enabled) {
        if (enabled) window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        else window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

/**
 * The top bar of the screens that show one: edge to edge, the bar's back arrow leaving the screen,
 * and [includeDivider] shown under the bar. [isrtl] is the callers' flag for a right-to-left
 * layout, which the locale already sets.
 */
fun BaseActivity.setupActionBar(isrtl: Boolean, includeDivider: View?) {
    setupToolbar(showBackButton = true, inflatedToolbar = findViewById(android.R.id.content))
    includeDivider?.visibility = View.VISIBLE
}
