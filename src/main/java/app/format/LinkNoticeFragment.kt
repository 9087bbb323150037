/*
 * Shows a notice screen whose title comes from the fragment arguments and whose message pairs a
 * fixed heading with a limit value or a tappable label. onCreateView fetches the view model,
 * inflates and checks the layout and builds the binding before calling bindMessage, which needs
 * both. It then starts three coroutines in the view lifecycle scope, so they stop when the view is
 * destroyed.
 */
package app.format

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.strings.StringTable
import ui.base.ClickHandler
import app.ui.binding.NoticeBinding
import app.ui.view.setClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LinkNoticeFragment : BaseFragment() {

    /**
     * Callbacks the hosting activity must provide; requireHost casts the activity to this type, so
     * any other activity throws ClassCastException.
     */
    interface Host {
        fun onRetry()

        fun onBackPressed2()
        fun showMessage(message: String)
        fun navigateTo(action: () -> Unit)

        fun showDialog(title: String, message: String, onConfirm: () -> Unit)
        fun setMenuItems(item: Pair<String, String>)
        fun getProgressDialog(): AnalyticsTracker
        fun clearFocus()
        fun showProgress()
        fun setTitleRes(titleRes: Int)
        fun setNavigationIcon(iconRes: Int)
    }

    lateinit var binding: NoticeBinding
    lateinit var viewModel: LinkNoticeViewModel
    var hasPendingLink = false
    var loadJob: Job? = null

    fun requireHost(): Host = requireActivity() as Host

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val provider = ViewModelProvider.create(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = LinkNoticeViewModel::class
        // qualifiedName is null for local or anonymous classes, and then this throws
        // IllegalArgumentException instead of building a key.
        val qualifiedName = requireNotNull(modelClass.qualifiedName) { StringTable.a(37921) }
        // The key joins a prefix with the class name, so every lookup in the same store returns
        // the same instance.
        viewModel = provider[StringTable.a(37916) + qualifiedName, modelClass]

        val view = inflater.inflate(2131558503, container, false)

        // Reports the first view of the layout that could not be found.
        fun missingView(id: Int): Nothing =
            throw NullPointerException(StringTable.a(37920) + view.resources.getResourceName(id))

        // Each lookup throws through missingView if its id is absent; views that are not kept are
        // looked up only to check the layout.
        val buttonRetry = ViewBindings.findChildViewById<Button>(view, R.id.button) ?: missingView(R.id.button)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideLine) ?: missingView(R.id.guideLine)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideLine2) ?: missingView(R.id.guideLine2)
        ViewBindings.findChildViewById<ImageView>(view, R.id.imageView) ?: missingView(R.id.imageView)
        val labelSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.labelSubTitle) ?: missingView(R.id.labelSubTitle)
        val labelMessage = ViewBindings.findChildViewById<TextView>(view, R.id.labelMessage) ?: missingView(R.id.labelMessage)
        val labelTitle = ViewBindings.findChildViewById<TextView>(view, R.id.labelTitle) ?: missingView(R.id.labelTitle)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView) ?: missingView(R.id.textView)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView2) ?: missingView(R.id.textView2)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView3) ?: missingView(R.id.textView3)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView4) ?: missingView(R.id.textView4)

        // The root must be a NestedScrollView or this cast throws ClassCastException.
        binding = NoticeBinding(
            view as NestedScrollView,
            buttonRetry,
            labelSubTitle,
            labelMessage,
            labelTitle
        )

        requireHost().setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        // The value is a string set directly as the title text below; the !! throws if the
        // argument is absent.
        val titleRes = requireArguments().getString(StringTable.a(37917))!!
        // Null and true show the view model's formatted limit with no clickable span.
        bindMessage(null, true)

        binding.button.setClickListener(ClickHandler(this, 5))
        binding.labelTitle.text = titleRes

        // Cancelling an earlier job keeps a single detection task if onCreateView runs again on
        // this instance.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch(block = DetectWorkerTask(this))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveStateTask(this))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveEventsTask(this))
        return binding.root
    }

    /**
     * Returns the shown value, the heading and the limit text, in that order.
     */
    fun bindMessage(
        limitLabel: String?,
        limitlessLabel: Boolean
    ): Triple<String, String, String> {

        val limit = limitLabel ?: LinkNoticeViewModel.formatMinutesSeconds(viewModel.limit)
        // When limitlessLabel is true the limit text is shown; otherwise a fixed string resource
        // replaces it and is made tappable below.
        val str = if (limitlessLabel) limit else getString(2131951947)

        val title = getString(2131951946)
        val spannableString = SpannableString("$title${StringTable.a(37911)}$str")

        val colorSpan = ForegroundColorSpan(resources.getColor(2131100423))
        val styleSpan = StyleSpan(Typeface.BOLD)
        // The value is taken to start one character past the title, so the spans line up only when
        // the joining text is one character; a 5-character title and 5-character value give spans
        // over indices 6 until 11.
        val startIndex = title.length + 1
        val endIndex = startIndex + str.length

        spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(styleSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!limitlessLabel) {
            val clickableSpan = ComponentBase(this, str)
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // LinkMovementMethod routes taps on the text to the clickable spans it contains.
        binding.labelMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.labelMessage.text = spannableString
        return Triple(str, title, limit)
    }

    companion object

}
