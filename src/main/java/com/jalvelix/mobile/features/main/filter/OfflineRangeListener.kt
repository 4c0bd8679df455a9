/*
 * Keeps the offline price fields in step with a range seek bar and passes the chosen range to the
 * filter view model. While the user drags, each thumb value is formatted into its field. When the
 * drag ends, the values are read back from the fields and stored, and then the view model
 * refreshes.
 */
package com.jalvelix.mobile.features.main.filter

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jalvelix.mobile.core.ui.CurrencyEditText
import app.attrs.ViewIds
import logging.Logger2

class OfflineRangeListener(private val activity: FilterActivity) : OnRangeChangedListener {

    override fun onRangeChanged(rangeSeekBar: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        // Changes made from code are skipped, so setting the bar's range from code does not
        // rewrite the fields.
        if (isFromUser) {
            activity.findViewById<CurrencyEditText>(ViewIds.offlinePriceFrom).setText(activity.formatPriceStatic(leftValue))
            activity.findViewById<CurrencyEditText>(ViewIds.offlinePriceTo).setText(activity.formatPriceStatic(rightValue))
        }
    }

    override fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar?, isLeft: Boolean) {}

    override fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar?, isLeft: Boolean) {
        Logger2.log("OFFLINE")
        // The bounds are read from the edit texts, not from the bar's float values, so the stored
        // range is what the formatted text yields as integers.
        val min = activity.findViewById<CurrencyEditText>(ViewIds.offlinePriceFrom).numericValueInt
        val max = activity.findViewById<CurrencyEditText>(ViewIds.offlinePriceTo).numericValueInt
        activity.filterViewModel.setOfflinePriceRange(
            min,
            max
        )
        // This runs after the range setter so the refresh sees the new bounds.
        activity.filterViewModel.refresh()
    }
}
