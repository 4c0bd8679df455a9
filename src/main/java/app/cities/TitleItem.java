package app.cities;

import internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import items.ItemViewHolder;

import items.BaseItem;

/**
 * Section header row. Unlike MessageItem, a failed lookup here propagates to the caller.
 */
public final class TitleItem extends BaseItem {

  private final String title;

  public TitleItem(String title) {
    Intrinsics.checkNotNullParameter(title, "title");
    this.title = title;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_title;
  }

  @Override
  public void bind(ItemViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

    TextView mTextView = (TextView) viewHolder.findView(ViewIds.tvText);
    mTextView.setText(title);
  }
}
