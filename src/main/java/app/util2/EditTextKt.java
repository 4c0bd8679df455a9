package app.util2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class EditTextKt {
    /**
     * One listener per field, all calling the same block. Whatever block returns is what onTouch
     * returns, so returning true consumes the touch.
     */
    public static final void setTouchBlocker(EditText[] editTexts, final zf.p_2<? super View, ? super MotionEvent, Boolean> block) {
        ag.l_2.e(editTexts, "editTexts");
        ag.l_2.e(block, "block");
        for (EditText editText : editTexts) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return EditTextKt.setTouchBlocker$lambda$0(block, view, motionEvent);
                }
            });
        }
    }

    private static final boolean setTouchBlocker$lambda$0(zf.p_2 block, View view, MotionEvent motionEvent) {
        ag.l_2.e(block, "$block");
        ag.l_2.d(view, "v");
        ag.l_2.d(motionEvent, "event");
        return ((Boolean) block.n(view, motionEvent)).booleanValue();
    }

    /**
     * Input type 0 is TYPE_NULL. While it is set, the touch is handled without opening the soft
     * keyboard. The previous input type is restored right after.
     */
    public static final void forwardTouchWithoutKeyboard(EditText $this$forwardTouchWithoutKeyboard, MotionEvent event) {
        ag.l_2.e($this$forwardTouchWithoutKeyboard, "<this>");
        ag.l_2.e(event, "event");
        int pre = $this$forwardTouchWithoutKeyboard.getInputType();
        $this$forwardTouchWithoutKeyboard.setInputType(0);
        $this$forwardTouchWithoutKeyboard.onTouchEvent(event);
        $this$forwardTouchWithoutKeyboard.setInputType(pre);
    }
}
