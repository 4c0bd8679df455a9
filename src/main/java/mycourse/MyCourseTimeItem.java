package mycourse;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import jf.b_2;

import of.y_2;

public final class MyCourseTimeItem extends b_2 {
    private final zf.l_2<MyCourseTime, y_2> click;
    private final MyCourseTime myCourseTime;

    public MyCourseTimeItem(MyCourseTime myCourseTime, zf.l_2<? super MyCourseTime, y_2> click) {
        ag.l_2.e(myCourseTime, "myCourseTime");
        ag.l_2.e(click, "click");
        this.myCourseTime = myCourseTime;
        this.click = (zf.l_2<MyCourseTime, y_2>) click;
    }

    @Override
    public int p() {
        return R.layout.item_time;
    }

    public final MyCourseTime getMyCourseTime() {
        return this.myCourseTime;
    }

    /**
     * The listener is set again on every bind, replacing the one from the item that last used this
     * view, so a recycled row always reports its own MyCourseTime.
     */
    @Override
    public void i(final jf.a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");
        ((TextView) viewHolder.V(ViewIds.tvTime)).setText(this.myCourseTime.getTime());
        ((ConstraintLayout) viewHolder.V(ViewIds.clTimeItem)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MyCourseTimeItem.this.click.invoke(MyCourseTimeItem.this.myCourseTime);
            }
        });
    }
}
