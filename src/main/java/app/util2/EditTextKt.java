/*
 * Touch helpers for EditText fields: one installs a shared touch handler on several fields, the
 * other feeds a touch event to a field while its text input is switched off.
 */
package app.util2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class EditTextKt {
    /**
     * Each field gets its own listener calling the same block; the Boolean the block returns is
     * the listener's result, so true consumes the touch and the field's own touch handling does
     * not run.
     */
    public static final void setTouchBlocker(EditText[] editTexts, final kotlin.jvm.functions.Function2<? super View, ? super MotionEvent, Boolean> block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editTexts, "editTexts");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "block");
        for (EditText editText : editTexts) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return EditTextKt.setTouchBlocker$lambda$0(block, view, motionEvent);
                }
            });
        }
    }

    private static final boolean setTouchBlocker$lambda$0(kotlin.jvm.functions.Function2 block, View view, MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$block");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(motionEvent, "event");
        return ((Boolean) block.invoke(view, motionEvent)).booleanValue();
    }

    public static final void forwardTouchWithoutKeyboard(EditText $this$forwardTouchWithoutKeyboard, MotionEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$forwardTouchWithoutKeyboard, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        int pre = $this$forwardTouchWithoutKeyboard.getInputType();
        // Input type 0 marks the field as taking no text, so the touch is handled without the soft
        // keyboard being requested; the saved type is restored right after, and must be, or the
        // field stays non-editable.
        $this$forwardTouchWithoutKeyboard.setInputType(0);
        $this$forwardTouchWithoutKeyboard.onTouchEvent(event);
        $this$forwardTouchWithoutKeyboard.setInputType(pre);
    }
}
