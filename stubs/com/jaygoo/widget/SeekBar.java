/*
 * Stand-in for RangeSeekBar 3.0 (com.jaygoo.widget.SeekBar): one thumb of a RangeSeekBar.
 */
package com.jaygoo.widget;

public class SeekBar {
    private int thumbDrawableId;

    SeekBar() {
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        this.thumbDrawableId = thumbDrawableId;
    }

    int getThumbDrawableId() {
        return thumbDrawableId;
    }
}
