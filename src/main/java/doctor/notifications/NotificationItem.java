/*
 * Shows one push-notification setting as a row with a title and a switch, and passes the switch's
 * new state to a callback when it is tapped. The title is chosen from the setting's push type, and
 * getId ties the row to the setting id.
 */
package doctor.notifications;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import app.attrs.ViewIds;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationResponse;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationItem extends Item {
    private final Function1<Boolean, Unit> click;
    private final DoctorNotificationResponse notification;

    public NotificationItem(DoctorNotificationResponse notification, Function1<? super Boolean, Unit> click) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Intrinsics.checkNotNullParameter(click, "click");
        this.notification = notification;
        this.click = (Function1<Boolean, Unit>) click;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_notification;
    }

    @Override
    public long getId() {
        return this.notification.getId();
    }

    /**
     * Maps a known push type to its display title. The switch branches on the string's hash and
     * then confirms with equals, so an unlisted value, or one that only shares a hash, gets the
     * fallback title.
     */
    private final String getPushTypeTitle(String pushType) {
        switch (pushType.hashCode()) {
            case 791460631:
                if (pushType.equals("RECORDS_PUSH")) {
                    return "Отчёты по приёмам пациентов";
                }
                break;
            case -1913597621:
                if (pushType.equals("TASKS_PUSH")) {
                    return "Отчёты по задания пациентов";
                }
                break;
            case -1992763901:
                if (pushType.equals("BINDS_PUSH")) {
                    return "Отчёты по привязкам пациентов";
                }
                break;
        }
        return "Неизвестный тип отчёта";
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        // The switch is set from isAllow before the listener is attached; setChecked does not fire
        // an OnClickListener, so binding never calls the callback.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvNotificationTitle)).setText(getPushTypeTitle(this.notification.getPushType()));
        ((Switch) viewHolder._$_findCachedViewById(ViewIds.swNotification)).setChecked(this.notification.isAllow());
        ((Switch) viewHolder._$_findCachedViewById(ViewIds.swNotification)).setOnClickListener(view -> onSwitchClick(this, viewHolder, view));
    }

    /**
     * A Switch toggles before its click listener runs, so isChecked here is the state the user
     * just chose; for example, tapping an off switch passes true.
     */
    private static final void onSwitchClick(NotificationItem item, GroupieViewHolder holder, View v) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        item.click.invoke(Boolean.valueOf(((Switch) holder._$_findCachedViewById(ViewIds.swNotification)).isChecked()));
    }
}
