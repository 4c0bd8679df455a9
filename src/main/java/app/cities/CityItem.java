/*
 * Groupie list row for one city that shows its name and region, marks a selected city with a check
 * icon and forwards card taps to a callback. The item id is the city id. Each bind resets the icon
 * visibility and the click listener, because row views are reused.
 */
package app.cities;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;

import app.util2.ViewUtils;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class CityItem extends Item {

  private final City city;
  private final boolean selected;
  private final Function1<City, Unit> onClick;

  public CityItem(
      City city,
      boolean selected,
      Function1<? super City, Unit> click
  ) {
    Intrinsics.checkNotNullParameter(city, "city");
    Intrinsics.checkNotNullParameter(click, "click");
    this.city = city;
    this.selected = selected;
    // Narrowing the wildcard is sound: a function that accepts any supertype of City accepts a
    // City.
    this.onClick = (Function1<City, Unit>) click;
  }

  @Override
  public int getLayout() {
    return R.layout.item_all_city;
  }

  @Override
  public long getId() {
    return city.getId();
  }

  @Override
  public void bind(GroupieViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

    TextView tvTitle = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle);
    tvTitle.setText(city.getName());

    TextView tvRegion = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRegion);

    CharSequence regionName = city.getRegion();

    // An empty region falls back to the region_is_empty string resource, read through the view's
    // context.
    if (regionName.length() == 0) {
      regionName = tvRegion.getContext().getString(R.string.region_is_empty);
    }

    tvRegion.setText(regionName);

    // Both branches are needed, because a recycled view may still show the icon left by an earlier
    // selected row.
    if (selected) {
      ImageView ivAccept = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
      Intrinsics.checkNotNullExpressionValue(ivAccept, "ivAccept");
      ViewUtils.show(ivAccept);
    } else {
      ImageView ivAccept = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
      Intrinsics.checkNotNullExpressionValue(ivAccept, "ivAccept");
      ViewUtils.hide(ivAccept);
    }

    final CityItem self = this;

    ConstraintLayout cardItem = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.cardItem);
    // The listener passes the bound city to the callback and ignores the clicked view.
    cardItem.setOnClickListener(c -> onItemClick(self, c));
  }

  private static void onItemClick(final CityItem self, View view) {
    self.onClick.invoke(self.city);
  }
}
