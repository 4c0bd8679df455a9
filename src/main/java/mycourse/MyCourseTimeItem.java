/*
 * Groupie row that shows one MyCourseTime's time string and reports taps on the whole row to the
 * click callback, passing that same MyCourseTime instance; getMyCourseTime exposes the held
 * instance.
 */
package mycourse;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

public final class MyCourseTimeItem extends Item {
    private final kotlin.jvm.functions.Function1<MyCourseTime, Unit> click;
    private final MyCourseTime myCourseTime;

    public MyCourseTimeItem(MyCourseTime myCourseTime, kotlin.jvm.functions.Function1<? super MyCourseTime, Unit> click) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myCourseTime, "myCourseTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(click, "click");
        this.myCourseTime = myCourseTime;
        // The cast only narrows the wildcard type to fit the field; the caller's function is
        // stored as given.
        this.click = (kotlin.jvm.functions.Function1<MyCourseTime, Unit>) click;
    }

    @Override
    public int getLayout() {
        return R.layout.item_time;
    }

    public final MyCourseTime getMyCourseTime() {
        return this.myCourseTime;
    }

    @Override
    public void bind(final com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTime)).setText(this.myCourseTime.getTime());
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clTimeItem)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MyCourseTimeItem.this.click.invoke(MyCourseTimeItem.this.myCourseTime);
            }
        });
    }
}
