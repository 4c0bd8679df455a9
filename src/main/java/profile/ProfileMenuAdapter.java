/*
 * A Groupie row that shows one ProfileMenuItem using the item_profile_menu layout. When bound, it
 * sets the icon and the title from the entry's resource ids. It also puts a click listener on the
 * row container that hands the bound entry back to the callback given at construction.
 */
package profile;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ProfileMenuAdapter extends Item {

    private final Function1<? super ProfileMenuItem, Unit> clickListener;
    private final ProfileMenuItem profileMenu;

    @Override
    public int getLayout() {
        return R.layout.item_profile_menu;
    }

    public ProfileMenuAdapter(ProfileMenuItem profileMenuItem, Function1<? super ProfileMenuItem, Unit> function1) {
        Intrinsics.checkNotNullParameter(profileMenuItem, "profileMenu");
        Intrinsics.checkNotNullParameter(function1, "click");
        this.profileMenu = profileMenuItem;
        this.clickListener = function1;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivMenuIcon)).setImageResource(this.profileMenu.getIconRes());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvMenuTitle)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvMenuTitle)).getContext().getString(this.profileMenu.getTitleRes()));
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clMenuItem)).setOnClickListener(view -> onItemClick(this, view));
    }

    private static final void onItemClick(ProfileMenuAdapter profileMenuAdapter, View view) {
        Intrinsics.checkNotNullParameter(profileMenuAdapter, "this$0");
        // The callback receives the enum entry, not the view, so the caller decides where to
        // navigate.
        profileMenuAdapter.clickListener.invoke(profileMenuAdapter.profileMenu);
    }
}
