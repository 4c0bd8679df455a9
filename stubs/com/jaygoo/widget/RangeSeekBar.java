/*
 * Stand-in for RangeSeekBar 3.0 (com.jaygoo.widget.RangeSeekBar): a bar over 0..100 with a left
 * and a right thumb. It keeps both values, takes them from setProgress or from a drag, reports
 * each change to its OnRangeChangedListener and draws a plain line with the two thumbs.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

public class RangeSeekBar extends View {
    /**
     * The range is fixed at 0..100 in this stub, unlike RangeSeekBar, whose setRange lets the
     * minimum and maximum change.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leftValue = MIN;
    private float rightValue = MAX;
    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(4f);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Values are kept inside 0..100, and the left one never passes the right one.
     */
    public void setProgress(float leftValue, float rightValue) {
        setValues(leftValue, rightValue, false);
    }

    private void setValues(float left, float right, boolean isFromUser) {
        rightValue = Math.max(MIN, Math.min(MAX, right));
        leftValue = Math.max(MIN, Math.min(rightValue, left));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, isFromUser);
        }
    }

    /**
     * A press takes the nearer thumb, a move drags it and the release lets it go.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    drag(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    drag(value);
                    boolean isLeft = draggingLeft;
                    draggingLeft = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float value) {
        if (draggingLeft) {
            setValues(Math.min(value, rightValue), rightValue, true);
        } else {
            setValues(leftValue, Math.max(value, leftValue), true);
        }
    }

    private float valueAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return MIN;
        }
        float share = (x - getPaddingLeft()) / width;
        return Math.max(MIN, Math.min(MAX, MIN + share * (MAX - MIN)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float start = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // This stub draws one grey line across the whole width and does not mark the part between
        // the two thumbs, which RangeSeekBar draws in its own progress color.
        canvas.drawLine(start, y, start + width, y, linePaint);
        drawThumb(canvas, leftSeekBar, start + width * (leftValue - MIN) / (MAX - MIN), y);
        drawThumb(canvas, rightSeekBar, start + width * (rightValue - MIN) / (MAX - MIN), y);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float x, float y) {
        if (seekBar.getThumbDrawableId() == 0) {
            return;
        }
        Drawable thumb = ContextCompat.getDrawable(getContext(), seekBar.getThumbDrawableId());
        if (thumb == null) {
            return;
        }
        int halfWidth = thumb.getIntrinsicWidth() / 2;
        int halfHeight = thumb.getIntrinsicHeight() / 2;
        thumb.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
        thumb.draw(canvas);
    }
}
