/*
 * Row showing a section title string in the item_title layout, bound into the tvText view id.
 */
package app.cities;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import com.xwray.groupie.kotlinandroidextensions.Item;

public final class TitleItem extends Item {

  private final String title;

  public TitleItem(String title) {
    // A null title throws here, so bind never sets null text.
    Intrinsics.checkNotNullParameter(title, "title");
    this.title = title;
  }

  @Override
  public int getLayout() {
    return R.layout.item_title;
  }

  @Override
  public void bind(GroupieViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

    TextView mTextView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvText);
    mTextView.setText(title);
  }
}
