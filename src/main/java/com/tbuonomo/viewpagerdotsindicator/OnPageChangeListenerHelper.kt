package com.tbuonomo.viewpagerdotsindicator

/**
 * Follows the pager's scrolling for a DotsIndicator: while page position scrolls towards the next
 * one by positionOffset (0..1), the current dot shrinks from the wide selected width (dotsSize
 * times the width factor dotsWidthFactor) to dotsSize and the next dot grows, and their colours
 * cross-fade between the selected colour l and dotsColor (in progressMode the current dot keeps
 * l). Dots left behind get back their plain size and colour.
 */
class OnPageChangeListenerHelper(private val indicator: DotsIndicator) {

	private var lastPosition = -1

	fun onPageScrolled(position: Int, positionOffset: Float) {
		val dots = indicator.dots
		if (position != lastPosition) {
			for (index in dots.indices) {
				if (index != position && index != position + 1) {
					setWidth(index, indicator.dotsSize)
					indicator.refreshDotColor(index)
				}
			}
			lastPosition = position
		}
		val wideWidth = indicator.dotsSize * indicator.dotsWidthFactor
		if (position in dots.indices) {
			setWidth(position, wideWidth - (wideWidth - indicator.dotsSize) * positionOffset)
			if (!indicator.progressMode) {
				setColor(position, indicator.argbEvaluator.evaluate(positionOffset, indicator.selectedDotColor, indicator.dotsColor) as Int)
			}
		}
		if (position + 1 in dots.indices) {
			setWidth(position + 1, indicator.dotsSize + (wideWidth - indicator.dotsSize) * positionOffset)
			setColor(position + 1, indicator.argbEvaluator.evaluate(positionOffset, indicator.dotsColor, indicator.selectedDotColor) as Int)
		}
	}

	private fun setWidth(index: Int, width: Float) {
		val dot = indicator.dots[index]
		val params = dot.layoutParams
		params.width = width.toInt()
		dot.requestLayout()
	}

	private fun setColor(index: Int, color: Int) {
		(indicator.dots[index].background as? ec.DotsGradientDrawable)?.setColor(color)
	}
}
