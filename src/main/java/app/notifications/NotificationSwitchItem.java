/*
 * A Groupie row showing a notification's title and an on/off switch. bind sets the switch from the
 * held Notification2 and attaches a click listener. A click writes the new switch state back into
 * that Notification2 and then reports it to the caller's callback, so the model and the callback
 * agree when the row is rebound.
 */
package app.notifications;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class NotificationSwitchItem extends Item {
    private final Notification2 notification;
    private final Function1<Boolean, Unit> onClick;

    public NotificationSwitchItem(Notification2 notification, Function1<? super Boolean, Unit> click) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Intrinsics.checkNotNullParameter(click, "click");
        this.notification = notification;
        // The cast only changes the generic type, which is erased at runtime, so the same function
        // object is stored.
        this.onClick = (Function1<Boolean, Unit>) click;
    }

    /**
     * A click has already toggled the switch, so isChecked is the new value. The model is updated
     * before the callback, so the callback sees the changed notification.
     */
    private static final void onSwitchClick(GroupieViewHolder this_apply, NotificationSwitchItem this$0, View view) {
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean isChecked = ((Switch) this_apply._$_findCachedViewById(ViewIds.switchNotification)).isChecked();
        this$0.notification.setChecked(isChecked);
        this$0.onClick.invoke(Boolean.valueOf(isChecked));
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        TextView tvName = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvName);
        tvName.setText(tvName.getContext().getString(this.notification.getTitle()));

        ((Switch) viewHolder._$_findCachedViewById(ViewIds.switchNotification)).setChecked(this.notification.isChecked());
        ((Switch) viewHolder._$_findCachedViewById(ViewIds.switchNotification)).setOnClickListener(view -> onSwitchClick(viewHolder, this, view));
    }

    @Override
    public int getLayout() {
        return R.layout.item_notification;
    }
}
