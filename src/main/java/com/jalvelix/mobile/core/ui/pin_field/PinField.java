package com.jalvelix.mobile.core.ui.pin_field;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.util.DimensionConverter;

import com.jalvelix.mobile.R;

import kotlin.jvm.functions.Function0;

/**
 * Edit text drawn as a fixed number of fields, one character each. The text never grows past the
 * number of fields; when the last field is filled, the text-complete listener gets the whole text.
 * Subclasses draw the fields in onDraw from the sizes and paints kept here.
 */
public class PinField extends AppCompatEditText {

    /**
     * Gets the entered text once every field is filled. Returning true closes the soft keyboard;
     * the text stays as it is either way.
     */
    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    private final int numberOfFields = 4;
    private final float defaultFieldWidth = DimensionConverter.dpToPx(60f);
    private final float lineThickness = DimensionConverter.dpToPx(1f);
    private final float yPadding = DimensionConverter.dpToPx(10f);
    private final FieldFillMode fieldFillMode = FieldFillMode.COMPLETED_FIELDS;
    private final boolean highlightEnabled = false;

    private float singleFieldWidth;

    /**
     * -1 means unset; the fields then keep getDefaultDistanceInBetween apart.
     */
    private float distanceInBetween = -1f;

    private final Paint fieldPaint;
    private final Paint fieldBgPaint;
    private final Paint highlightPaint;
    private final Paint textPaint;
    private final Paint hintPaint;

    private OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context, AttributeSet attr) {
        super(context, attr);
        this.fieldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fieldPaint.setColor(ContextCompat.getColor(context, R.color.colorLightMono));
        this.fieldPaint.setStrokeWidth(this.lineThickness);
        this.fieldBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fieldBgPaint.setColor(Color.TRANSPARENT);
        this.highlightPaint = new Paint(this.fieldPaint);
        this.highlightPaint.setColor(ContextCompat.getColor(context, R.color.pinFieldLibraryAccent));
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(this.getCurrentTextColor());
        this.textPaint.setTextSize(this.getTextSize());
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.hintPaint = new Paint(this.textPaint);
        this.hintPaint.setColor(this.getCurrentHintTextColor());
        // The fields are the only thing drawn: no edit-text underline, at most one character a field.
        this.setBackground(null);
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.numberOfFields)});
    }

    /**
     * A wrapped width gives each field the default width; the height is one field width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (this.defaultFieldWidth * this.numberOfFields), widthMeasureSpec);
        this.singleFieldWidth = (float) width / this.numberOfFields;
        int height = resolveSize((int) this.singleFieldWidth, heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    /**
     * Runs from the TextView constructor too, before the listener can be set.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        OnTextCompleteListener listener = this.onTextCompleteListener;
        if (listener != null && text != null && text.length() == this.numberOfFields) {
            if (listener.onTextComplete(text.toString())) {
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
        this.invalidate();
    }

    public final void setOnTextCompleteListener(OnTextCompleteListener listener) {
        this.onTextCompleteListener = listener;
    }

    /**
     * The character shown in field index, as the text's transformation shows it (dots for a
     * password input type), or null for an empty field.
     */
    protected final Character getCharAt(int index) {
        CharSequence text = this.getText();
        if (text == null || index >= text.length()) {
            return null;
        }
        if (this.getTransformationMethod() != null) {
            text = this.getTransformationMethod().getTransformation(text, this);
        }
        return text.charAt(index);
    }

    /**
     * Calls drawFiller for field index when the fill mode marks it: every field, the field being
     * typed into, or the fields already filled. A null length counts as empty text.
     */
    protected final void drawFillerIfNeeded(int index, Integer textLength, Function0 drawFiller) {
        int length = textLength != null ? textLength : 0;
        boolean fill;
        switch (this.fieldFillMode) {
            case ALL_FIELDS:
                fill = true;
                break;
            case CURRENT_FIELD:
                fill = index == length && this.hasFocus();
                break;
            case COMPLETED_FIELDS:
                fill = index < length;
                break;
            default:
                fill = false;
                break;
        }
        if (fill) {
            drawFiller.invoke();
        }
    }

    /**
     * The hint shows over the fields while the text is empty and a hint is set.
     */
    protected final boolean shouldDrawHint() {
        Editable text = this.getText();
        return (text == null || text.length() == 0) && this.getHint() != null;
    }

    public final int getNumberOfFields() {
        return this.numberOfFields;
    }

    public final float getSingleFieldWidth() {
        return this.singleFieldWidth;
    }

    public final float getDistanceInBetween() {
        return this.distanceInBetween;
    }

    public final void setDistanceInBetween(float distance) {
        this.distanceInBetween = distance;
        this.invalidate();
    }

    /**
     * A third of a field width.
     */
    public final float getDefaultDistanceInBetween() {
        return this.singleFieldWidth / 3;
    }

    public final float getLineThickness() {
        return this.lineThickness;
    }

    public final float getYPadding() {
        return this.yPadding;
    }

    /**
     * False: subclasses may place the fields off the middle of a wrapped height.
     */
    public final boolean isVerticallyCentered() {
        return false;
    }

    public final boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    public final Paint getFieldPaint() {
        return this.fieldPaint;
    }

    public final Paint getFieldBgPaint() {
        return this.fieldBgPaint;
    }

    public final Paint getHighlightPaint() {
        return this.highlightPaint;
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    public final Paint getHintPaint() {
        return this.hintPaint;
    }
}
