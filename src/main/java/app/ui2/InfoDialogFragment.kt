/*
 * Shows a non-cancelable information dialog whose content comes from the argument Bundle that
 * newInstance fills. Its buttons run the callbacks held in positiveCallback and negativeCallback.
 * onCreateView reads the arguments back under the same keys newInstance wrote. It sets the title,
 * message, optional session-id subtitle and help link, then rearranges the layout for the
 * pending-payment type. The useSingleAction flag chooses which button group is shown and which
 * click listeners are attached. The callbacks live only in fields and are not stored in the
 * Bundle, so a fragment rebuilt from its arguments starts with both null.
 */
package app.ui2

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.session3.EnrollmentState

class InfoDialogFragment : DialogFragment() {
    /**
     * Run by NavigationClickListener action 0 before dismissing. While this is null, the positive
     * button in either layout gets no text and no listener.
     */
    var positiveCallback: (() -> Unit)? = null
    /**
     * Run by PassportClickListener action 0 before dismissing. While this is null, the negative
     * button keeps the ChoiceClickListener that only dismisses.
     */
    var negativeCallback: (() -> Unit)? = null

    override fun getTheme() = 2132017517

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Outside touches and the back key no longer dismiss the dialog on their own; key events
        // then go to BackKeyListener.
        setCancelable(false)
        setOnKeyListener(BackKeyListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(2131558730, null, false).also { view ->
        val insetsListener = ErrorPanel()
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
        val titleView = view.findViewById<TextView>(2131363168)
        val messageView = view.findViewById<TextView>(2131363160)
        // An int value of -1 stands for an absent resource id. The string keys are applied after
        // the int keys, so a given string overrides a title or message resource.
        super.getArguments()?.getInt(app.strings.H_2.d(952430059), -1)?.takeIf { it != -1 }?.let(titleView::setText)
        super.getArguments()?.getInt(app.strings.H_2.d(1483341163), -1)?.takeIf { it != -1 }?.let(messageView::setText)
        // newInstance stores its subtitle argument under the key read here as title text, and
        // errorCode under the key read below as message text.
        super.getArguments()?.getString(app.strings.H_2.d(683977035))?.let(titleView::setText)
        super.getArguments()?.getString(app.strings.H_2.d(1778416987))?.let(messageView::setText)
        // getBoolean gives false for a missing key, so whenever arguments exist this view is
        // hidden unless the flag is true.
        super.getArguments()?.getBoolean(app.strings.H_2.d(1517518061))?.let {
            view.findViewById<TextView>(2131363066).visibility = if (it) View.VISIBLE else View.GONE
        }
        // Missing arguments count as the two-button layout.
        val singleAction = (super.getArguments()?.getBoolean(app.strings.H_2.d(442956083), false) ?: false)
        // Both branches read the same key. newInstance always writes it, with a fallback of
        // 2131953371, so 2131953214 is used only when the fragment has no arguments at all.
        val positiveText = if (singleAction) {
            super.getArguments()?.getInt(app.strings.H_2.d(97738675)) ?: 2131953214
        } else {
            super.getArguments()?.getInt(app.strings.H_2.d(97738675)) ?: 2131953371
        }
        val negativeText = super.getArguments()?.getInt(app.strings.H_2.d(1570148448)) ?: 2131951865
        // newInstance fills this key with the enrollment session id, and only when an
        // enrollmentState was passed.
        val subtitleText = super.getArguments()?.getString(app.strings.H_2.d(2024359337))
        val subtitleView = view.findViewById<TextView>(2131363130)
        val infoButton = view.findViewById<ImageView>(2131362417)
        // A null or empty id hides both the subtitle and its copy button. The text below is still
        // assigned, falling back to a fixed string for a null id.
        if (subtitleText.isNullOrEmpty()) {
            subtitleView.visibility = View.GONE
            infoButton.visibility = View.GONE
        }
        subtitleView.text = "${getString(2131953344)}${wjyl.H_2.d(1171578319)}${subtitleText ?: wjyl.H_2.d(499663155)}"
        // The copy listener receives the raw id, which may be null.
        infoButton.setOnClickListener(ClipboardCopyListener(view, subtitleText, this))
        val helpLinkView = view.findViewById<TextView>(2131363133)
        // Because getBoolean gives false for a missing key, this is null only when there are no
        // arguments; in that case the link keeps its layout visibility.
        val isHelpLinkVisible = super.getArguments()?.getBoolean(app.strings.H_2.d(208505378))
        if (isHelpLinkVisible != null) {
            if (isHelpLinkVisible) {
                helpLinkView.visibility = View.VISIBLE
                // Wraps the link's current layout text between two fixed strings and parses the
                // result as HTML.
                helpLinkView.text = Html.fromHtml(
                    app.strings.H_2.d(1731324583) + helpLinkView.text + app.strings.H_2.d(526668623),
                    63,
                )
                // Opens the contact form through MultiActionClickListener action 0, which forwards
                // the errorTitle and errorMessage arguments.
                helpLinkView.setOnClickListener(MultiActionClickListener(this, 0))
            } else {
                helpLinkView.visibility = View.GONE
            }
        }
        // A missing type reads as GENERIC. Only PENDING_ENROLLMENT_PAYMENT changes the layout.
        val type = super.getArguments()?.getInt(app.strings.H_2.d(286320779), EnrollmentType.GENERIC.id)
        // This block runs after the earlier visibility steps and overrides them. Subtitle, copy
        // button and help link are hidden, and the note view is forced visible with a fixed bold
        // string, whatever the earlier flag said.
        if (type == EnrollmentType.PENDING_ENROLLMENT_PAYMENT.id) {
            val messageLayoutParams = messageView.layoutParams as ConstraintLayout.LayoutParams
            val noteView = view.findViewById<TextView>(2131363066)
            val iconView = view.findViewById<ImageView>(2131362397)
            val iconParams = iconView.layoutParams as ConstraintLayout.LayoutParams
            // Moves the icon towards the top of its constrained range, with 0 at the top and 1 at
            // the bottom.
            iconParams.verticalBias = 0.22f
            iconView.layoutParams = iconParams
            subtitleView.visibility = View.GONE
            infoButton.visibility = View.GONE
            helpLinkView.visibility = View.GONE
            messageView.textAlignment = 5
            messageView.layoutParams = messageLayoutParams
            noteView.visibility = View.VISIBLE
            noteView.text = getString(2131953302)
            noteView.setTypeface(null, Typeface.BOLD)
            noteView.textAlignment = 2
        }
        val multiGroup = view.findViewById<Group>(2131362302)
        val singleGroup = view.findViewById<Group>(2131362307)
        // When true, only group 2131362302 with its single button is shown. That button gets the
        // positive text and ClickDispatcher only when a positive callback exists, and no negative
        // button is wired.
        if (singleAction) {
            multiGroup.visibility = View.VISIBLE
            singleGroup.visibility = View.GONE
            if (positiveCallback != null) {
                view.findViewById<Button>(2131361968).also {
                    it.text = getString(positiveText)
                    it.setOnClickListener(ClickDispatcher(this, 0))
                }
            }
        } else {
            multiGroup.visibility = View.GONE
            singleGroup.visibility = View.VISIBLE
            // The negative button first gets ChoiceClickListener action 0, which only dismisses.
            // This order matters: when a negative callback exists, the listener is replaced below
            // by one that runs the callback and then dismisses.
            view.findViewById<Button>(2131361961).also {
                it.setOnClickListener(ChoiceClickListener(this, 0))
                it.text = getString(negativeText)
            }
            if (positiveCallback != null) {
                view.findViewById<Button>(2131361973).also {
                    it.text = getString(positiveText)
                    // NavigationClickListener action 0 runs positiveCallback and then dismisses.
                    it.setOnClickListener(NavigationClickListener(this, 0))
                }
            }
            if (negativeCallback != null) {
                view.findViewById<Button>(2131361961).setOnClickListener(PassportClickListener(this, 0))
            }
        }
    }

    companion object {
        /**
         * Writes each non-null argument under the key onCreateView reads it from and assigns the
         * callbacks straight to fields. The two button texts are always written, so onCreateView's
         * own fallbacks apply only to a fragment without arguments.
         */
        fun newInstance(
            title: Int?,
            message: Int?,
            subtitle: String?,
            errorCode: String?,
            positiveButtonText: Int?,
            negativeButtonText: Int?,
            positiveCallback: (() -> Unit)?,
            negativeCallback: (() -> Unit)?,
            useSingleAction: Boolean,
            enrollmentState: EnrollmentState?,
            showHelpLink: Boolean?,
            errorTitle: Int?,
            errorMessage: Int?,
            resetTerms: Boolean?,
            type: Int?,
        ): InfoDialogFragment {
            val args = Bundle()
            val fragment = InfoDialogFragment()
            title?.let { value -> args.putInt(app.strings.H_2.d(952430059), value) }
            message?.let { value -> args.putInt(app.strings.H_2.d(1483341163), value) }
            subtitle?.let { value -> args.putString(app.strings.H_2.d(683977035), value) }
            errorCode?.let { value -> args.putString(app.strings.H_2.d(1778416987), value) }
            // The passed instance only decides whether a session id is written. The value itself
            // is read from EnrollmentState's companion.
            enrollmentState?.let {
                args.putString(app.strings.H_2.d(2024359337), EnrollmentState.sessionId)
            }
            // resetTerms true forces the terms flag to false even when a state is given. Otherwise
            // the flag is written only when a state is given, and a null termsAccepted counts as
            // false.
            if (resetTerms == true) {
                args.putBoolean(app.strings.H_2.d(1771041137), false)
            } else {
                enrollmentState?.let {
                    args.putBoolean(app.strings.H_2.d(1771041137), EnrollmentState.termsAccepted ?: false)
                }
            }
            errorTitle?.let { value -> args.putInt(app.strings.H_2.d(327919406), value) }
            errorMessage?.let { value -> args.putInt(app.strings.H_2.d(1280471295), value) }
            showHelpLink?.let { value -> args.putBoolean(app.strings.H_2.d(208505378), value) }
            type?.let { value -> args.putInt(app.strings.H_2.d(286320779), value) }
            args.putInt(app.strings.H_2.d(97738675), positiveButtonText ?: 2131953371)
            args.putInt(app.strings.H_2.d(1570148448), negativeButtonText ?: 2131951865)
            fragment.positiveCallback = positiveCallback
            negativeCallback?.let { fragment.negativeCallback = it }
            args.putBoolean(app.strings.H_2.d(442956083), useSingleAction)
            fragment.arguments = args
            return fragment
        }

        // Each set bit in defaultsMask replaces the matching argument with null
        fun createDefault(
            title: String?,
            message: String?,
            positiveButtonText: Int?,
            positiveCallback: (() -> Unit)?,
            negativeCallback: (() -> Unit)?,
            useSingleAction: Boolean,
            defaultsMask: Int,
        ): InfoDialogFragment = newInstance(
            title = if ((defaultsMask and 1) != 0) null else 2131951863,
            message = if ((defaultsMask and 2) != 0) null else 2131951862,
            subtitle = if ((defaultsMask and 4) != 0) null else title,
            errorCode = if ((defaultsMask and 8) != 0) null else message,
            positiveButtonText = positiveButtonText,
            negativeButtonText = if ((defaultsMask and 0x20) != 0) null else 2131951828,
            positiveCallback = positiveCallback,
            negativeCallback = if ((defaultsMask and 0x80) != 0) null else negativeCallback,
            useSingleAction = useSingleAction,
            enrollmentState = null,
            showHelpLink = null,
            errorTitle = null,
            errorMessage = null,
            resetTerms = false,
            type = EnrollmentType.GENERIC.id,
        )
    }
}
