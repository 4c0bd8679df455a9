package app.notifications;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import runtime.Intrinsics;

import items.BaseItem;
import items.ItemViewHolder;

/**
 * Section header row in the notifications list. titleRes must be a string resource id; it is
 * resolved through the view's context on every bind.
 */
public final class NotificationHeaderItem extends BaseItem {

    private final int titleRes;

    public NotificationHeaderItem(int i) {
        this.titleRes = i;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        TextView tvTitle = (TextView) viewHolder.findView(ViewIds.tvTitle);
        tvTitle.setText(tvTitle.getContext().getString(this.titleRes));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.notification_header_item;
    }
}
