package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import jf.a_2;
import jf.b_2;

import of.y_2;

import zf.l_2;

/**
 * One profile menu row. It shows its item's icon and title and reports taps anywhere on the row
 * together with that item.
 */
public final class ProfileMenuItemView extends b_2 {
    private final ProfileMenuItem menuItem;
    private final l_2<ProfileMenuItem, y_2> onClick;

    /**
     * The wildcard callback is stored narrowed to ProfileMenuItem. That is sound because the only
     * value ever passed to it is the item held here.
     */
    public ProfileMenuItemView(ProfileMenuItem profileMenu, l_2<? super ProfileMenuItem, y_2> click) {
        ag.l_2.e(profileMenu, "profileMenu");
        ag.l_2.e(click, "click");
        this.menuItem = profileMenu;
        this.onClick = (l_2<ProfileMenuItem, y_2>) click;
    }

    private static final void onMenuClick(ProfileMenuItemView menuItemView, View view) {
        ag.l_2.e(menuItemView, "this$0");
        menuItemView.onClick.invoke(menuItemView.menuItem);
    }

    @Override
    public void i(a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");
        ((ImageView) viewHolder.V(ViewIds.ivProfileMenuIcon)).setImageResource(this.menuItem.getIconRes());
        ((TextView) viewHolder.V(ViewIds.tvProfileMenuTitle)).setText(((TextView) viewHolder.V(ViewIds.tvProfileMenuTitle)).getContext().getString(this.menuItem.getTitleRes()));
        ((ConstraintLayout) viewHolder.V(ViewIds.clProfileMenu)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onMenuClick(ProfileMenuItemView.this, v);
            }
        });
    }

    @Override
    public int p() { return R.layout.item_profile_menu; }
}
