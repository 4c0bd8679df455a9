// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.animation.ChartAnimator.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Grows the values from 0 to full height over a duration; the listener redraws the chart. */
public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            listener.onAnimationUpdate(a);
        });
        phaseY = 0f;
        animator.start();
    }

    /** Share of each value's height drawn now, 0 to 1. */
    public float getPhaseY() {
        return phaseY;
    }
}
