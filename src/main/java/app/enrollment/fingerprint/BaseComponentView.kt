package app.enrollment.fingerprint

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.di.ViewComponentManager
import provider.ValueProvider

/**
 * The fingerprint row's generated base: a frame that the row layout is inflated into, injected by
 * the view component (ViewComponentManager) when it is built.
 */
abstract class BaseComponentView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), ValueProvider<Any> {
    private val componentManager by lazy { ViewComponentManager(this) }
    private var injected = false

    init {
        if (!isInEditMode && !injected) {
            injected = true
            (get2() as PassportViewComponent).injectDialogTarget(this as PassportView)
        }
    }

    override fun get2(): Any = componentManager.get2()
}
