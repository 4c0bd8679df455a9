/*
 * pulse measures the target against the root view, adds this view to the root once, cancels any
 * running rings, and starts indicatorCount ValueAnimators whose start delays are spread over one
 * ring's duration. Each animator's fraction, read in onDraw, sets one circle's radius and alpha,
 * and every frame invalidates. The animators list is the shared state: ended rings remove
 * themselves, isRunning is true while any remain, and detaching from the window cancels them all.
 */
package pulse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that pulse out of a target view: an overlay added to the root view draws count rings,
 * each growing from the target's size to scale times that size while its opacity runs from the
 * maximum down to the minimum, started one after another across the duration.
 */
public class PulseIndicator extends View {
    /** Type 1 draws only the border, type 2 only the fill, any other both. */
    private int indicatorType;
    private int indicatorColor;
    private int indicatorStrokeColor;
    /**
     * Used instead of indicatorColor when useColorInterpolation is set; the fill then moves from
     * the start color to the end color as the ring grows.
     */
    private int indicatorColorStart;
    private int indicatorColorEnd;
    private int indicatorCount = 1;
    /**
     * Opacities are fractions scaled by 255 in onDraw, with the maximum at a ring's start and the
     * minimum at its end.
     */
    private float indicatorMinOpacity;
    private float indicatorMaxOpacity = 1f;
    private int indicatorRepeatMode = ValueAnimator.RESTART;
    /**
     * With the default of zero, each ring plays once and then removes itself.
     */
    private int indicatorRepeats;
    private int indicatorDuration = 1000;
    private int indicatorStrokeWidth;
    private boolean showBorderStroke = true;
    /**
     * revealDuration and delay are both added to every ring's start delay.
     */
    private int revealDuration;
    private boolean useColorInterpolation;
    private float offsetY;
    private long delay;

    private final ViewGroup rootView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final List<ValueAnimator> animators = new ArrayList<>();
    private float centerX;
    private float centerY;
    private float startRadius;
    private float endRadius;

    public PulseIndicator(Context context, ViewGroup rootView) {
        super(context);
        this.rootView = rootView;
    }

    public boolean isRunning() {
        return !animators.isEmpty();
    }

    /** Starts the rings around the target, growing to scale times its size; speed scales the duration. */
    public void pulse(View target, float scale, float speed) {
        int[] targetPos = new int[2];
        int[] rootPos = new int[2];
        target.getLocationInWindow(targetPos);
        rootView.getLocationInWindow(rootPos);
        // Centre in root coordinates: a target at window position (100, 300) sized 60×40, under a
        // root at (0, 80), gives (130, 240), plus offsetY.
        centerX = targetPos[0] - rootPos[0] + target.getWidth() / 2f;
        centerY = targetPos[1] - rootPos[1] + target.getHeight() / 2f + offsetY;
        // Half the longer side: a 60×40 target gives 30, and scale 2 gives an end radius of 60.
        startRadius = Math.max(target.getWidth(), target.getHeight()) / 2f;
        endRadius = startRadius * scale;
        if (getParent() == null) {
            // Index 0 puts the rings beneath the root's other children; the parent check keeps a
            // second pulse from adding the view again.
            rootView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Cancelling runs onAnimationEnd, which removes the animator from animators, so the loop
        // walks a copy.
        for (ValueAnimator old : new ArrayList<>(animators)) {
            old.cancel();
        }
        animators.clear();
        // Speed doubles, then divides the duration: 1000 ms at speed 1 gives 500 ms, and at speed
        // 0.5 gives 1000 ms; zero or negative speed keeps the full duration.
        long duration = speed > 0 ? (long) (indicatorDuration / (speed * 2)) : indicatorDuration;
        for (int i = 0; i < indicatorCount; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            // Rings are staggered by duration over count: three rings of 500 ms start at 0, 166
            // and 333 ms after delay plus revealDuration, with integer division rounding down.
            animator.setStartDelay(delay + revealDuration + duration * i / indicatorCount);
            animator.setRepeatMode(indicatorRepeatMode);
            animator.setRepeatCount(indicatorRepeats);
            animator.addUpdateListener(a -> invalidate());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ended rings leave the list so onDraw stops drawing them; the last one ending
                    // makes isRunning false.
                    animators.remove(animation);
                    invalidate();
                }
            });
            animators.add(animator);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ValueAnimator animator : animators) {
            float fraction = (float) animator.getAnimatedValue();
            // Alpha falls linearly: with opacities 1 and 0, fraction 0.25 gives 255 × 0.75, which
            // truncates to 191.
            int alpha = (int) (255 * (indicatorMaxOpacity - (indicatorMaxOpacity - indicatorMinOpacity) * fraction));
            float radius = startRadius + (endRadius - startRadius) * fraction;
            if (indicatorType != 1) {
                int color = useColorInterpolation ? (int) argb.evaluate(fraction, indicatorColorStart, indicatorColorEnd) : indicatorColor;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                // Alpha is set after the color because setColor replaces the paint's alpha with
                // the color's own.
                paint.setAlpha(alpha);
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
            // The border needs showBorderStroke and a stroke width above zero; the width defaults
            // to zero.
            if (indicatorType != 2 && showBorderStroke && indicatorStrokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(indicatorStrokeWidth);
                paint.setColor(indicatorStrokeColor);
                paint.setAlpha(alpha);
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
        }
    }

    /**
     * Type, colors, opacities and stroke are read in each onDraw, but no setter invalidates, so a
     * change shows on the next frame a running ring triggers. Count, durations, delays, repeats
     * and offset apply only at the next pulse.
     */
    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setIndicatorStrokeColor(int indicatorStrokeColor) {
        this.indicatorStrokeColor = indicatorStrokeColor;
    }

    public void setIndicatorColorStart(int indicatorColorStart) {
        this.indicatorColorStart = indicatorColorStart;
    }

    public void setIndicatorColorEnd(int indicatorColorEnd) {
        this.indicatorColorEnd = indicatorColorEnd;
    }

    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
    }

    public void setIndicatorMinOpacity(float indicatorMinOpacity) {
        this.indicatorMinOpacity = indicatorMinOpacity;
    }

    public void setIndicatorMaxOpacity(float indicatorMaxOpacity) {
        this.indicatorMaxOpacity = indicatorMaxOpacity;
    }

    public void setIndicatorRepeatMode(int indicatorRepeatMode) {
        this.indicatorRepeatMode = indicatorRepeatMode;
    }

    public void setIndicatorRepeats(int indicatorRepeats) {
        this.indicatorRepeats = indicatorRepeats;
    }

    public void setIndicatorDuration(int indicatorDuration) {
        this.indicatorDuration = indicatorDuration;
    }

    public void setIndicatorStrokeWidth(int indicatorStrokeWidth) {
        this.indicatorStrokeWidth = indicatorStrokeWidth;
    }

    public void setShowBorderStroke(boolean showBorderStroke) {
        this.showBorderStroke = showBorderStroke;
    }

    public void setRevealDuration(int revealDuration) {
        this.revealDuration = revealDuration;
    }

    public void setUseColorInterpolation(boolean useColorInterpolation) {
        this.useColorInterpolation = useColorInterpolation;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
