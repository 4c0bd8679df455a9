/*
 * Renders one global search result as a list row. bind clears the avatar view, then loads the
 * avatar for staff or the place image for anything else, each with its own placeholder. It then
 * shows or hides the category label according to showCategory, fills in the display name, and
 * makes a tap on the row root pass this item's result to the click callback. getId exposes the
 * result's id so the list can match rows across updates.
 */
package globalsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import app.attrs.ViewIds;

import app.util2.ImageLoader;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.globalSearch.GlobalSearchResult;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class GlobalSearchItem extends Item {
   private final GlobalSearchResult globalSearchResult;
   private final Function1<GlobalSearchResult, Unit> click;
   private final boolean showCategory;

   public GlobalSearchItem(GlobalSearchResult globalSearchResult, boolean showCategory, Function1<? super GlobalSearchResult, Unit> click) {
      Intrinsics.checkNotNullParameter(globalSearchResult, "globalSearchResult");
      Intrinsics.checkNotNullParameter(click, "click");
      this.globalSearchResult = globalSearchResult;
      this.showCategory = showCategory;
      this.click = (Function1<GlobalSearchResult, Unit>) click;
   }

   private static final void handleClick(GlobalSearchItem item, View view) {
      Intrinsics.checkNotNullParameter(item, "this$0");
      item.click.invoke(item.globalSearchResult);
   }

   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ImageView avatarView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
      Intrinsics.checkNotNullExpressionValue(avatarView, "ivAvatar");
      // Clearing first keeps a previous row's image from staying in a reused view while the new
      // one loads.
      ImageLoader.clearImage(avatarView);
      boolean isStaff = this.globalSearchResult.isStaff();
      ImageView imageView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
      Intrinsics.checkNotNullExpressionValue(imageView, "ivAvatar");
      String imageUrl;
      int placeholderRes;
      // Staff show their avatar, places show their image, each with its own placeholder.
      if (isStaff) {
         imageUrl = this.globalSearchResult.getAvatar();
         placeholderRes = R.drawable.ic_doctor_no_photo;
      } else {
         imageUrl = this.globalSearchResult.getImage();
         placeholderRes = R.drawable.ic_clinic_no_photo;
      }

      ImageLoader.loadImageWithPlaceholder$default(imageView, imageUrl, placeholderRes, false, 4, null);
      if (this.showCategory) {
         ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvCategory)).setText(((TextView)viewHolder._$_findCachedViewById(ViewIds.tvCategory)).getContext().getString(this.globalSearchResult.getType().getStringRes()));
         TextView categoryView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvCategory);
         Intrinsics.checkNotNullExpressionValue(categoryView, "tvCategory");
         ViewUtils.show(categoryView);
      } else {
         TextView categoryView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvCategory);
         Intrinsics.checkNotNullExpressionValue(categoryView, "tvCategory");
         ViewUtils.hide(categoryView);
      }

      ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvName)).setText(this.globalSearchResult.getNameOrFIO());
      ((ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clGlobalSearchRoot)).setOnClickListener(view -> handleClick(this, view));
   }

   @Override
   public long getId() {
      // The int id widens to long. Groupie compares ids between updates, so two results with the
      // same id are treated as the same row.
      return this.globalSearchResult.getId();
   }

   @Override
   public int getLayout() {
      return R.layout.item_global_search;
   }
}
