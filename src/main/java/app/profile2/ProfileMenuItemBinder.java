/*
 * Binds one ProfileMenuItem into a Groupie row built from the item_profile_menu layout. bind sets
 * the icon and the localized title from the item's resources and makes the whole row clickable. A
 * click passes the bound item to the callback given at construction, so each binder always reports
 * the same item.
 */
package app.profile2;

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

public final class ProfileMenuItemBinder extends Item {
   private final ProfileMenuItem menuItem;
   private final Function1<ProfileMenuItem, Unit> onClick;

   public ProfileMenuItemBinder(ProfileMenuItem profileMenu, Function1<? super ProfileMenuItem, Unit> click) {
      super();
      this.menuItem = profileMenu;
      // Narrowed from the wildcard type so the stored function can be invoked with the binder's
      // own item.
      this.onClick = (Function1<ProfileMenuItem, Unit>) click;
   }

   private static final void onItemClicked(ProfileMenuItemBinder binder, View view) {
      binder.onClick.invoke(binder.menuItem);
   }

   /**
    * The listener is set again on every bind, replacing any listener left by an earlier item on a
    * recycled holder.
    */
   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivMenuIcon)).setImageResource(this.menuItem.getIconRes());
      ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvMenuTitle)).setText((CharSequence)((TextView)viewHolder._$_findCachedViewById(ViewIds.tvMenuTitle)).getContext().getString(this.menuItem.getTitleRes()));
      ((ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clMenuItem)).setOnClickListener(view -> onItemClicked(this, view));
   }

   @Override
   public int getLayout() {
      return R.layout.item_profile_menu;
   }
}
