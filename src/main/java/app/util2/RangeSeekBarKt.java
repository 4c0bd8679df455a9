/*
 * Helpers for RangeSeekBar: scaling a percent into a clamped value, setting both thumbs from
 * values on a min..max scale, and installing thumb drawables and a change listener.
 */
package app.util2;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.SeekBar;
import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

public final class RangeSeekBarKt {
    /**
     * A null percent counts as 0, and the result is that percent of max clamped to [min, max];
     * with min 10 and max 80, percent 50 gives 40, while percent 5 gives 4, which is raised to 10.
     */
    public static final float clampedPercent(Float percent, float min, float max) {
        float value = ((percent != null ? percent.floatValue() : 0.0f) * max) / 100;
        return value < min ? min : value > max ? max : value;
    }

    public static final void setRangeValues(RangeSeekBar rangeSeekBar, Float start, Float end, float min, float max) {
        Intrinsics.checkNotNullParameter(rangeSeekBar, "<this>");
        // A null start, or one below min, becomes min, but a start above max is kept; end mirrors
        // this against max. Progress is value/max*100 without subtracting min, so with min 20 and
        // max 200 a start of 50 gives 25; a max of 0 yields infinite or NaN progress.
        float startValue = start != null && !(start.floatValue() < min) ? start.floatValue() : min;
        float endValue = end != null && !(end.floatValue() > max) ? end.floatValue() : max;
        float hundred = 100;
        rangeSeekBar.setProgress((startValue * hundred) / max, (endValue * hundred) / max);
    }

    /**
     * Drawables are set only for thumbs the bar returns, and the listener factory is called once,
     * after both thumbs are set up.
     */
    public static final void setupRangeSeekBar(RangeSeekBar setupRangeSeekBar, kotlin.jvm.functions.Function0<? extends OnRangeChangedListener> onRangeChangedListener) {
        Intrinsics.checkNotNullParameter(setupRangeSeekBar, "<this>");
        Intrinsics.checkNotNullParameter(onRangeChangedListener, "onRangeChangedListener");
        SeekBar leftSeekBar = setupRangeSeekBar.getLeftSeekBar();
        if (leftSeekBar != null) {
            leftSeekBar.setThumbDrawableId(R.drawable.ic_range_seek_bar_left);
        }
        SeekBar rightSeekBar = setupRangeSeekBar.getRightSeekBar();
        if (rightSeekBar != null) {
            rightSeekBar.setThumbDrawableId(R.drawable.ic_range_seek_bar_right);
        }
        setupRangeSeekBar.setOnRangeChangedListener(onRangeChangedListener.invoke());
    }
}
