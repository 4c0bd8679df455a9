// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.data.Entry.
package com.github.mikephil.charting.data;

/** One point of a data set: its x position and its value. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
