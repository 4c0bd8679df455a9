package app.balance;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import jf.a_2;
import jf.b_2;

/**
 * List row that shows one fixed header string. The text is set on every bind, so a recycled view
 * never keeps an older header.
 */
public final class BalanceHeaderItem extends b_2 {
   
   private final String headerText;
   
   public BalanceHeaderItem(String text) {
      Intrinsics.e(text, "text");
      this.headerText = text;
   }
   
   @Override
   public void i(a_2 viewHolder, int position) {
      Intrinsics.e(viewHolder, "viewHolder");
      ((TextView) viewHolder.V(ViewIds.tvHeader)).setText(headerText);
   }
   
   @Override
   public int p() {
      return R.layout.item_history_balance_header;
   }
}
