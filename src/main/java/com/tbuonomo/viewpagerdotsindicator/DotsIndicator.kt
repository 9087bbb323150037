/*
 * Implements the base indicator's dot hooks: addDot inflates, sizes and colours a dot and appends
 * it to both the row and dots, removeDot drops the last one, and refreshDotColor recolours one dot
 * from the pager's current item. Outside the layout editor, addDot and refreshDotColor dereference
 * pager with !!, so a pager must be attached first.
 */
package com.tbuonomo.viewpagerdotsindicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import viewhooks.ViewHooks

/**
 * Shows one dot per page in the horizontal row linearLayout; each dot's ImageView is also added to
 * dots, so dots and linearLayout's children stay index-aligned.
 */
class DotsIndicator(
		context: Context, attrs: AttributeSet?
) : BaseDotsIndicator(context, attrs, 0) {

	@JvmField
	val linearLayout: LinearLayout = LinearLayout(getContext())
	/**
	 * Backing value of selectedDotColor; write through the property so the dots are recoloured.
	 */
	@JvmField
	var l = 0
	@JvmField
	val argbEvaluator = ArgbEvaluator()
	override val type: BaseDotsIndicator.Type
		get() = BaseDotsIndicator.Type.DEFAULT

	var selectedDotColor: Int
		get() = l
		set(value) {
			l = value
			refreshDotsColors()
		}

	fun setSelectedPointColor(color: Int) {
		selectedDotColor = color
	}

	@JvmField
	var dotsWidthFactor = 2.5f
	/**
	 * When true, refreshDotColor also gives the selected colour to every dot before the current
	 * page.
	 */
	@JvmField
	var progressMode: Boolean = false
	/**
	 * Read by addDot as each dot is built, so a change affects only dots added afterwards.
	 */
	@JvmField
	var dotsElevation = 0f

	init {
		linearLayout.orientation = LinearLayout.HORIZONTAL
		addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		dotsWidthFactor = 2.5f
		// Without attrs, selectedDotColor stays 0 from l's initial value; with attrs, a missing
		// selected colour falls back to Color.CYAN.
		if (attrs != null) {
			val typedArray =
				getContext().obtainStyledAttributes(attrs, R.styleable.DotsIndicator)
			selectedDotColor =
				typedArray.getColor(R.styleable.DotsIndicator_selectedDotColor, Color.CYAN)
			dotsWidthFactor =
				typedArray.getFloat(R.styleable.DotsIndicator_dotsWidthFactor, 2.5f)
			// Factors below 1 are raised to 1, so 0.5 becomes 1 while 2.5 is kept.
			if (dotsWidthFactor < 1) {
				dotsWidthFactor = 1f
			}
			progressMode = typedArray.getBoolean(R.styleable.DotsIndicator_progressMode, false)
			dotsElevation =
				typedArray.getDimension(R.styleable.DotsIndicator_dotsElevation, 0f)
			typedArray.recycle()
		}
		// The layout editor has no pager, so five placeholder dots are added, and addDot() colours
		// dot 0 as selected.
		if (isInEditMode) {
			(0..4).forEach {
				addDot(it)
			}
			refreshDots()
		}
	}

	override fun addDot(i: Int) {
		val dot = LayoutInflater.from(getContext())
			.inflate(R.layout.dot_layout, this, false)
		val dotImage =
			dot.findViewById<ImageView>(R.id.dot)
		val params = dotImage.layoutParams as FrameLayout.LayoutParams
		dot.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)

		params.width = dotsSize.toInt()
		params.height = dotsSize.toInt()
		params.setMargins(dotsSpacing.toInt(), 0, dotsSpacing.toInt(), 0)
		val drawable = ec.DotsGradientDrawable()
		drawable.setCornerRadius(dotsCornerRadius)

		if (isInEditMode) {
			drawable.setColor(if (i == 0) selectedDotColor else dotsColor)
		} else {
			// Outside the editor, a null pager makes !! throw NullPointerException; only the dot
			// matching currentItem gets selectedDotColor.
			drawable.setColor(if (pager!!.currentItem() == i) selectedDotColor else dotsColor)
		}
		dotImage.background = drawable

		ViewHooks.setOnClick(dot, ec.DotClickListener(this, i))

		// With dotsElevation = 10, the left and right padding is 8 and the top and bottom padding
		// is 20.
		val lrPadding = (dotsElevation * 0.8f).toInt()
		// The first call sets left and right and keeps the current top and bottom; the second sets
		// top and bottom and keeps the new left and right.
		dot.setPadding(lrPadding, dot.paddingTop, lrPadding, dot.paddingBottom)
		val topPadding = (dotsElevation * 2).toInt()
		dot.setPadding(dot.paddingLeft, topPadding, dot.paddingRight, topPadding)
		dotImage.elevation = dotsElevation
		dots.add(dotImage)
		linearLayout.addView(dot)
	}

	override fun buildOnPageChangedListener(): OnPageChangeListenerHelper {
		return OnPageChangeListenerHelper(this)
	}

	override fun refreshDotColor(position: Int) {
		// position must be a valid index into dots, or this throws IndexOutOfBoundsException.
		val dotImage = dots[position]
		val drawable = dotImage.background as? ec.DotsGradientDrawable
		if (drawable != null) {
			// With current item 2, dot 2 gets selectedDotColor, dots 0 and 1 get it too only in
			// progressMode, and dots from 3 on get dotsColor.
			if (position == pager!!.currentItem()) {
				drawable.setColor(selectedDotColor)
			} else {
				if (progressMode && position < pager!!.currentItem()) {
					drawable.setColor(selectedDotColor)
				} else {
					drawable.setColor(dotsColor)
				}
			}
		}
		dotImage.background = drawable
		dotImage.invalidate()
	}

	override fun removeDot() {
		// Removes the last dot from both linearLayout and dots so they stay aligned; with no dots
		// both calls throw.
		linearLayout.removeViewAt(linearLayout.childCount - 1)
		dots.removeAt(dots.size - 1)
	}

	companion object {
		const val n = 0
	}

}
