/*
 * Stand-in for RangeSeekBar 3.0 (com.jaygoo.widget.OnRangeChangedListener): what RangeSeekBar
 * reports to its listener.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /**
     * Both values after a change; isFromUser is false when the change came from setProgress.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
