/*
 * Row showing a single message string in the item_empty layout.
 */
package app.cities;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import com.xwray.groupie.kotlinandroidextensions.Item;

import logging.Logger2;

public final class MessageItem extends Item {

  private final String message;

  public MessageItem(String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    this.message = message;
  }

  @Override
  public int getLayout() {
    return R.layout.item_empty;
  }

  @Override
  public void bind(GroupieViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

    // Any failure while finding or filling the text view is logged through Logger2 and swallowed,
    // so the row stays blank instead of failing the bind.
    try {
    TextView mTextView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvText);
      mTextView.setText(message);
    } catch(Exception ex){
      Logger2.logError(ex);
    }
  }
}
