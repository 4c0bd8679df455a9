/*
 * Groupie list row that shows one header string in the balance history layout; the text is fixed
 * at construction and written to the header TextView on every bind.
 */
package app.balance;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class BalanceHeaderItem extends Item {
   
   /**
    * Non-null, enforced by the constructor check, and never reassigned after construction.
    */
   private final String headerText;
   
   public BalanceHeaderItem(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.headerText = text;
   }
   
   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvHeader)).setText(headerText);
   }
   
   @Override
   public int getLayout() {
      return R.layout.item_history_balance_header;
   }
}
