/*
 * A Groupie row that shows a section title, looked up from a string resource, in the notification
 * header layout.
 */
package app.notifications;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

public final class NotificationHeaderItem extends Item {

    /**
     * Must be a valid string resource id; getString throws Resources.NotFoundException otherwise,
     * at bind time rather than construction.
     */
    private final int titleRes;

    public NotificationHeaderItem(int i) {
        this.titleRes = i;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        TextView tvTitle = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle);
        tvTitle.setText(tvTitle.getContext().getString(this.titleRes));
    }

    @Override
    public int getLayout() {
        return R.layout.notification_header_item;
    }
}
