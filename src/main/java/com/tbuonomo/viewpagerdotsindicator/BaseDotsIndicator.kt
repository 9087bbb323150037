package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The base of the dots indicators: the dots (dots: one ImageView per page), their look (colour,
 * size, spacing, corner radius), and the pager whose pages they show. refreshDots() brings the
 * number of dots to the pager's page count and recolours them; the subclass adds (addDot(i)),
 * colours (refreshDotColor(i)) and removes (removeDot()) single dots, and gives the listener
 * (buildOnPageChangedListener()) that follows the pager's scrolling.
 */
abstract class BaseDotsIndicator(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
	FrameLayout(context, attrs, defStyleAttr) {

	/** The indicator styles; each gives the default dot size and spacing in dp. */
	enum class Type(val defaultSize: Float, val defaultSpacing: Float) {
		DEFAULT(16f, 8f)
	}

	/**
	 * What an indicator needs of its pager: the page count, the current page (currentItem()),
	 * paging.
	 */
	interface Pager {
		val count: Int
		fun currentItem(): Int
		fun setCurrentItem(item: Int, smoothScroll: Boolean)
		fun setOnPageScrolled(listener: OnPageChangeListenerHelper?)
	}

	@JvmField
	val dots = ArrayList<ImageView>()

	abstract val type: Type

	var dotsClickable = true
	var dotsColor: Int = DEFAULT_POINT_COLOR
		set(value) {
			field = value
			refreshDotsColors()
		}
	var dotsSize = dpToPx(type.defaultSize)
	var dotsCornerRadius = dotsSize / 2f
	var dotsSpacing = dpToPx(type.defaultSpacing)

	var pager: Pager? = null
		set(value) {
			field?.setOnPageScrolled(null)
			field = value
			refreshDots()
		}

	init {
		if (attrs != null) {
			val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator)
			dotsColor = typedArray.getColor(R.styleable.DotsIndicator_dotsColor, DEFAULT_POINT_COLOR)
			dotsSize = typedArray.getDimension(R.styleable.DotsIndicator_dotsSize, dotsSize)
			dotsCornerRadius = typedArray.getDimension(R.styleable.DotsIndicator_dotsCornerRadius, dotsSize / 2f)
			dotsSpacing = typedArray.getDimension(R.styleable.DotsIndicator_dotsSpacing, dotsSpacing)
			dotsClickable = typedArray.getBoolean(R.styleable.DotsIndicator_dotsClickable, true)
			typedArray.recycle()
		}
	}

	/** Adds dot i. */
	abstract fun addDot(i: Int)

	/** The listener that follows the pager's scrolling. */
	abstract fun buildOnPageChangedListener(): OnPageChangeListenerHelper

	/** Colours dot position for the current page. */
	abstract fun refreshDotColor(position: Int)

	/** Removes the last dot. */
	abstract fun removeDot()

	/**
	 * Once laid out, matches the dots to the pager's page count (adding or removing at the end),
	 * recolours them and follows the pager's scrolling. Without a pager nothing changes.
	 */
	fun refreshDots() {
		post {
			val currentPager = pager ?: return@post
			while (dots.size < currentPager.count) {
				addDot(dots.size)
			}
			while (dots.size > currentPager.count) {
				removeDot()
			}
			refreshDotsColors()
			currentPager.setOnPageScrolled(buildOnPageChangedListener())
		}
	}

	/** Recolours every dot; without a pager nothing changes. */
	fun refreshDotsColors() {
		if (pager == null) {
			return
		}
		for (i in dots.indices) {
			refreshDotColor(i)
		}
	}

	fun dpToPx(dp: Float): Float = context.resources.displayMetrics.density * dp

	companion object {
		const val DEFAULT_POINT_COLOR = 0xff00bcd4.toInt()
	}
}
