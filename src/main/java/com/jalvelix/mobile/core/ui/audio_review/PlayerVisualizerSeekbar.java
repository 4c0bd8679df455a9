/*
 * Draws an audio waveform as a row of mirrored vertical bars over a seek bar, and colors the bars
 * left of a progress position differently. Samples arrive through setBytes as packed 5-bit
 * amplitudes. onLayout records the drawable size, and setProgress turns a fraction into a pixel
 * boundary. onDraw unpacks the samples, maps them onto bars spaced 3dp apart and paints each bar
 * with the played or unplayed Paint. Nothing is drawn until both the samples and a laid-out width
 * exist.
 */
package com.jalvelix.mobile.core.ui.audio_review;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import app.audio.AudioFileLoader;

import com.jalvelix.mobile.R;

import java.io.File;

public class PlayerVisualizerSeekbar extends AppCompatSeekBar {

    /**
     * Packed 5-bit samples; while this is null, onDraw returns early.
     */
    private byte[] bytes;

    private int viewWidth;
    private int viewHeight;

    /**
     * Pixel x-coordinate that separates played bars from unplayed ones, held within 0..viewWidth.
     */
    private float playedWidth;

    private Paint unplayedPaint = new Paint();
    private Paint playedPaint = new Paint();

    /**
     * Compact mode halves the height that onLayout records and selects the 14dp bar height instead
     * of 28dp.
     */
    private boolean compact = true;

    public PlayerVisualizerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        bytes = null;

        unplayedPaint.setStrokeWidth(1f);
        unplayedPaint.setAntiAlias(true);
        unplayedPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorGray));

        playedPaint.setStrokeWidth(1f);
        playedPaint.setAntiAlias(true);
        playedPaint.setColor(ContextCompat.getColor(getContext(), R.color.audio_review_pink));
    }

    private int getVisualizerHeight() {
        if (compact) {
            return 14;
        } else {
            return 28;
        }
    }

    /**
     * Rounds up, so 3dp at density 2.75 gives ceil(8.25) = 9 px; zero returns 0 directly.
     */
    public int dpToPx(final float dp) {
        if(dp==0){
            return 0;
        }
        else {
            return (int) Math.ceil(getContext().getResources().getDisplayMetrics().density * dp);
        }
    }

    public void setColors(int unPlayedCol, int playedCol){
        unplayedPaint.setColor(unPlayedCol);
        playedPaint.setColor(playedCol);
    }

    /**
     * progress is a fraction of the width: 0.5 on a 300 px view gives 150. Results outside the
     * view are clamped to its edges.
     */
    public void setProgress(float progress) {
        playedWidth = (int) Math.ceil(viewWidth * progress);
        if (playedWidth < 0) {
            playedWidth = 0;
        } else if (playedWidth > viewWidth) {
            playedWidth = viewWidth;
        }
        invalidate();
    }

    /**
     * Hands this view to the loader together with the file.
     */
    public void setAudioFile(File audioFile) {
        AudioFileLoader.loadIntoVisualizer(this.getContext() ,audioFile, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null || viewWidth == 0) {
            return;
        }

        // Bars sit 3dp apart and are 2dp wide; integer division yields whole bars, e.g. 300 px / 9
        // px = 33.
        float barNum = viewWidth / dpToPx(3);
        if (barNum <= 0.1) {
            return;
        }

        byte value;
        int begin = 0;
        // Count of 5-bit samples: 10 bytes = 80 bits = 16 samples.
        int div = bytes.length * 8 / 5;
        // Samples per bar; below 1 a sample spans several bars, above 1 some samples are skipped.
        float average = div / barNum;
        float sum = 0;
        int curBar = 0;

        int y = viewHeight - dpToPx(getVisualizerHeight());

        for (int a = 0; a < div; a++) {
            if (a != begin) {
                continue;
            }

            int count = 0;
            int b = begin;
            // Counts the bars this sample fills. With average 0.5, sum goes 0.5 then 1.0, so count
            // is 2 and begin becomes 1. With average 2, count is 1 and begin jumps to 2, skipping
            // sample 1.
            while (begin == b) {
                count++;
                sum += average;
                b = (int) sum;
            }
            // each sample is packed as 5 bits, possibly spanning two bytes
            int bitPointer = a * 5;
            int pointerPos = bitPointer / 8;
            byte dataType = (byte) (5);
            int bitInCurrentByte = bitPointer % 8;
            int currentByteCount = 8 - bitInCurrentByte;
            int nextByteRest = dataType - currentByteCount;
            // (2 << (n-1)) - 1 is an n-bit mask; it keeps the low bits of the shifted byte and
            // drops sign-extended ones.
            value = (byte) ((bytes[pointerPos] >> bitInCurrentByte) & ((2 << (Math.min(dataType, currentByteCount) - 1)) - 1));
            // Sample 1 starts at bit 5 of byte 0, so 3 bits come from byte 0 and nextByteRest = 2
            // more from the low bits of byte 1.
            if (nextByteRest > 0) {
                value <<= nextByteRest;
                value |= bytes[pointerPos + 1] & ((2 << (nextByteRest - 1)) - 1);
            }

            begin = b;

            int muller = getVisualizerHeight();
            for (int i = 0; i < count; i++) {
                int x = (dpToPx(3) * curBar);


                // Scales amplitude 0..31 by muller/35. With muller 14 and value 31 the bar rises
                // 12.4dp; the max keeps at least 1dp for silence.
                float start = dpToPx(muller - Math.max(1.0f, muller * value / (14.0f * 2.5f))) + y;

                if (start < 0) {
                    start = 0;
                }

                // Mirrors the bar, so stop lies as far below the baseline y + muller dp as start
                // lies above it.
                float stop = y + dpToPx(muller) + (y + dpToPx(muller) - start);

                // Rounded rects with float bounds need API 21; older devices get plain rectangles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (x + dpToPx(2) < playedWidth) {
                        canvas.drawRoundRect(x, start, x + dpToPx(2), stop, 100, 100, playedPaint);
                    } else {
                        canvas.drawRoundRect(x, start, x + dpToPx(2), stop, 100, 100, unplayedPaint);
                        // Any bar whose left edge is before playedWidth is painted again in the
                        // played color.
                        if (x < playedWidth) {
                            canvas.drawRoundRect(x, start, x + dpToPx(2), stop, 100, 100, playedPaint);
                        }
                    }
                } else {
                    if (x < playedWidth && x + dpToPx(2) < playedWidth) {
                        canvas.drawRect(x, start, x + dpToPx(2), stop, playedPaint);
                    } else {
                        canvas.drawRect(x, start, x + dpToPx(2), stop, unplayedPaint);
                        if (x < playedWidth) {
                            canvas.drawRect(x, start, x + dpToPx(2), stop, playedPaint);
                        }
                    }
                }
                curBar++;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = compact ? getMeasuredHeight() / 2 : getMeasuredHeight();
    }

    /**
     * Only stores the array; the waveform changes on the next draw pass.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
