/*
 * Draws a PIN entry field as a row of circles, one per position, with the typed characters and an
 * optional hint. The constructor copies the base field paint into a filler paint and sets a 10dp
 * radius and the accent filler color as defaults. applyAttributes then overrides those defaults
 * from XML. For each field, onDraw places the circle from the field width and spacing, draws the
 * background and then the outline or highlight. It then lets drawFillerIfNeeded decide whether to
 * run a FillerCircleDrawer for that index, and draws the character.
 */
package com.jalvelix.mobile.core.ui.pin_field;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.attrs.StyleableIds;
import app.util.DimensionConverter;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

/**
 * Pin field with circular style indicators.
 */
public final class CircleShowPinField extends PinField {

    private float bottomTextPaddingDp;
    private float circleRadiusDp;
    private int fillerColor;
    private Paint fillerPaint;

    public CircleShowPinField(Context context, AttributeSet attr) {
        super(context, attr);
        new LinkedHashMap();
        // Copied from the field paint so the filler keeps its settings before it gets its own
        // color and fill style.
        this.fillerPaint = new Paint(this.getFieldPaint());
        this.fillerColor = ContextCompat.getColor(this.getContext(), R.color.pinFieldLibraryAccent);
        // Set before applyAttributes, so it is the value used when the XML gives no radius.
        this.circleRadiusDp = DimensionConverter.dpToPx(10f);
        this.applyAttributes(attr);
    }

    /**
     * -1 marks unset spacing; in that case half the default spacing is used.
     */
    private final float getPadding() {
        return (this.getDistanceInBetween() == -1f ? 1 : 0) == 0 ? this.getDistanceInBetween() : this.getDefaultDistanceInBetween() / 2;
    }

    private final void applyAttributes(AttributeSet set) {
        // Indexes 0, 1 and 2 give bottom text padding, radius and filler color; any that are
        // missing keep the current field values.
        TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(set, StyleableIds.cardAttrs, 0, 0);
        try {
            bottomTextPaddingDp = typedArray.getDimension(0, this.bottomTextPaddingDp);
            setCircleRadiusDp(typedArray.getDimension(1, this.circleRadiusDp));
            setFillerColor(typedArray.getColor(2, this.fillerColor));
            // Unset spacing becomes 30dp, so later getPadding calls see that value.
            if ((this.getDistanceInBetween() == -1f ? 1 : 0) != 0) {
                this.setDistanceInBetween(DimensionConverter.dpToPx(30f));
            }
        } finally {
            // Runs even when reading an attribute throws.
            typedArray.recycle();
        }
        this.fillerPaint.setStyle(Paint.Style.FILL);
        this.getFieldPaint().setStyle(Paint.Style.FILL);
    }

    /**
     * A wrap_content field that is not vertically centered, with padding smaller than the radius,
     * puts its circles near the bottom: height 100 and padding 6 give 91. Every other field is
     * centered.
     */
    private final float computeCenterY(int height) {
        if (!this.isVerticallyCentered() && this.getLayoutParams().height == -2 && getPadding() < this.circleRadiusDp) {
            return (float)((double)height - (double)this.getPadding() * 1.5D);
        } else {
            float halfBase = (float)height;
            return halfBase / 2.0F;
        }
    }

    public final float getBottomTextPaddingDp() {
        return this.bottomTextPaddingDp;
    }

    public final float getCircleRadiusDp() {
        return this.circleRadiusDp;
    }

    public final int getFillerColor() {
        return this.fillerColor;
    }

    public final Paint getFillerPaint() {
        return this.fillerPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int numberOfFields = this.getNumberOfFields();

        for(int i = 0; i < numberOfFields; ++i) {
            float f1 = this.getSingleFieldWidth() * (float)i;
            // Follows the same -1 rule as getPadding, but falls back to the full default spacing.
            float distanceBetween = (this.getDistanceInBetween() == -1f) == false ? this.getDistanceInBetween() : this.getDefaultDistanceInBetween();
            float distanceBetweenHalf = (float)2;
            // f2 and f3 inset the slot by half the spacing on each side. With width 80 and spacing
            // 30, slot 0 spans 15..65 and its center f8 is 40.
            float f2 = f1 + distanceBetween / distanceBetweenHalf;
            float f3 = f1 + this.getSingleFieldWidth() - distanceBetween / distanceBetweenHalf;
            float f4 = (float)this.getHeight() - this.getYPadding();
            float f5 = (f3 - f2) / distanceBetweenHalf + f2;
            // The text baseline sits above the bottom padding, the line thickness, a quarter of
            // the text size and bottomTextPaddingDp.
            float f6 = f4 - this.getLineThickness() - this.getTextPaint().getTextSize() / (float)4 - this.bottomTextPaddingDp;
            Character character = this.getCharAt(i);
            float f8 = (f2 + f3) / distanceBetweenHalf;
            if (!(f8 > 0.0F)) {
                f8 = 0.0F;
            }
            float f7 = this.computeCenterY(this.getHeight());

            if (canvas != null) {
                canvas.drawCircle(f8, f7, this.circleRadiusDp, this.getFieldBgPaint());
            }

            // The highlight paint replaces the outline only while highlighting is enabled and the
            // view has focus.
            if (this.isHighlightEnabled() && this.hasFocus()) {
                if (canvas != null) {
                    canvas.drawCircle(f8, f7, this.circleRadiusDp, this.getHighlightPaint());
                }
            } else if (canvas != null) {
                canvas.drawCircle(f8, f7, this.circleRadiusDp, this.getFieldPaint());
            }

            Editable editable = this.getText();
            // The base class decides from the index and the text length whether to run the drawer,
            // which fills this same circle.
            this.drawFillerIfNeeded(i, editable != null ? editable.length() : null, (Function0) (new FillerCircleDrawer(canvas, f8, f7, this)));
            if (character != null && canvas != null) {
                canvas.drawText(character.toString(), f5, f6, this.getTextPaint());
            }
        }

        // The hint is centered over the whole view.
        if (this.shouldDrawHint()) {
            this.getHintPaint().setTextAlign(Paint.Align.CENTER);
            if (canvas != null) {
                canvas.drawText(this.getHint().toString(), this.getWidth() / 2, this.getHeight() / 2, this.getHintPaint());
            }
        }
    }

    public final void setBottomTextPaddingDp(float padding) {
        this.bottomTextPaddingDp = padding;
    }

    public final void setCircleRadiusDp(float radius) {
        this.circleRadiusDp = radius;
        this.invalidate();
    }

    public final void setFillerColor(int color) {
        this.fillerColor = color;
        this.fillerPaint.setColor(color);
        this.invalidate();
    }

    public final void setFillerPaint(Paint paint) {
        this.fillerPaint = paint;
    }
}
