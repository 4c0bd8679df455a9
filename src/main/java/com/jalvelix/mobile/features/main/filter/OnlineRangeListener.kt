/*
 * Mirrors the seek bar's thumbs into the online price fields while the user drags. When the drag
 * ends, it reads the fields back as integers, stores them as the online price range and then
 * refreshes the filter view model.
 */
package com.jalvelix.mobile.features.main.filter

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jalvelix.mobile.core.ui.CurrencyEditText
import app.attrs.ViewIds
import logging.Logger2

class OnlineRangeListener(private val activity: FilterActivity) : OnRangeChangedListener {
    override fun onRangeChanged(rangeSeekBar: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        // Only user drags update the fields; changes made from code leave them alone.
        if (isFromUser) {
            activity.findViewById<CurrencyEditText>(ViewIds.onlinePriceFrom).setText(activity.formatPriceStatic(leftValue))
            activity.findViewById<CurrencyEditText>(ViewIds.onlinePriceTo).setText(activity.formatPriceStatic(rightValue))
        }
    }

    override fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar?, isLeft: Boolean) {}

    override fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar?, isLeft: Boolean) {
        Logger2.log("ONLINE")

        val min = activity.findViewById<CurrencyEditText>(ViewIds.onlinePriceFrom).numericValueInt
        val max = activity.findViewById<CurrencyEditText>(ViewIds.onlinePriceTo).numericValueInt

        // The setter comes before refresh, so the refresh uses the new bounds.
        activity.filterViewModel.setOnlinePriceRange(min, max)
        activity.filterViewModel.refresh()
    }

}
