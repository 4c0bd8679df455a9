/*
 * Groupie row that draws one profile menu entry and reports taps on it. bind sets the entry's
 * icon, resolves its title string through the row's context and attaches a click listener that
 * passes the entry itself to the callback.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ProfileMenuItemView extends Item {
    private final ProfileMenuItem menuItem;
    private final Function1<ProfileMenuItem, Unit> onClick;

    public ProfileMenuItemView(ProfileMenuItem profileMenu, Function1<? super ProfileMenuItem, Unit> click) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileMenu, "profileMenu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(click, "click");
        this.menuItem = profileMenu;
        this.onClick = (Function1<ProfileMenuItem, Unit>) click;
    }

    /**
     * Ignores the clicked view and sends the stored enum constant, so the callback can branch on
     * which entry was tapped.
     */
    private static final void onMenuClick(ProfileMenuItemView menuItemView, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItemView, "this$0");
        menuItemView.onClick.invoke(menuItemView.menuItem);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivProfileMenuIcon)).setImageResource(this.menuItem.getIconRes());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvProfileMenuTitle)).setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvProfileMenuTitle)).getContext().getString(this.menuItem.getTitleRes()));
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clProfileMenu)).setOnClickListener(new View.OnClickListener() {
            // The listener is set on every bind, replacing any listener left on the reused holder
            // by another entry.
            public final void onClick(View v) {
                onMenuClick(ProfileMenuItemView.this, v);
            }
        });
    }

    @Override
    public int getLayout() { return R.layout.item_profile_menu; }
}
