/*
 * Copies the seek bar's thumb values into the training price fields while the user drags. When the
 * touch ends, it reads both fields as integers, hands them to the view model and refreshes.
 */
package com.jalvelix.mobile.features.main.filter

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jalvelix.mobile.core.ui.CurrencyEditText
import app.attrs.ViewIds
import logging.Logger2

class TrainingRangeListener(private val activity: FilterActivity) : OnRangeChangedListener {
    override fun onRangeChanged(rangeSeekBar: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        // Changes from code are ignored, so only user drags rewrite the two fields.
        if (isFromUser) {
            activity.findViewById<CurrencyEditText>(ViewIds.trainingPriceFrom).setText(activity.formatPriceStatic(leftValue))
            activity.findViewById<CurrencyEditText>(ViewIds.trainingPriceTo).setText(activity.formatPriceStatic(rightValue))
        }
    }

    override fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar?, isLeft: Boolean) {}

    override fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar?, isLeft: Boolean) {
        Logger2.log("TRAINING")
        val min = activity.findViewById<CurrencyEditText>(ViewIds.trainingPriceFrom).numericValueInt
        val max = activity.findViewById<CurrencyEditText>(ViewIds.trainingPriceTo).numericValueInt
        // The min and max from the training price fields are passed to setAgeRange before the
        // refresh below.
        activity.filterViewModel.setAgeRange(
            min,
            max
        )
        activity.filterViewModel.refresh()
    }
}
