/*
 * Deferred drawing step handed to PinField.drawFillerIfNeeded. It captures a canvas and a circle
 * center, and when invoked fills that circle with the pin field's radius and filler paint.
 */
package com.jalvelix.mobile.core.ui.pin_field;

import android.graphics.Canvas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FillerCircleDrawer extends Lambda implements Function0 {

    final Canvas canvas;

    final float centerX;

    final float centerY;

    final CircleShowPinField pinField;

    FillerCircleDrawer(Canvas canvas, float centerX, float centerY, CircleShowPinField pinField) {
        super(0);
        this.canvas = canvas;
        this.centerX = centerX;
        this.centerY = centerY;
        this.pinField = pinField;
    }

    /**
     * Reads the radius and paint at call time, so setter changes made before invocation take
     * effect; a null canvas draws nothing.
     */
    public final void drawFiller() {
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.drawCircle(this.centerX, this.centerY, this.pinField.getCircleRadiusDp(), this.pinField.getFillerPaint());
        }
    }


    @Override
    public Object invoke() {
        this.drawFiller();
        return Unit.INSTANCE;
    }
}
