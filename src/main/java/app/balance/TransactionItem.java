/*
 * Renders one transaction as a balance history row: its creation date, its total split into two
 * parts by RatingFormatter.formatAmount, and one of two titles chosen by whether the transaction
 * carries a payment object. Every value is read again from the held Transaction on each bind, so a
 * recycled holder always shows this item's data.
 */
package app.balance;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import app.util2.CalendarUtils;
import app.util2.RatingFormatter;
import app.util2.StringDateKt;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.balance.Transaction;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Pair;

public final class TransactionItem extends Item {
   
   private final Transaction transaction;
   
   public TransactionItem(Transaction transaction) {
      Intrinsics.checkNotNullParameter(transaction, "transaction");
      this.transaction = transaction;
   }
   
   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      TextView dateView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDate);
      String createdAt = transaction.getCreatedAt();
      // createdAt is first turned into a date by StringDateKt.toDate, then formatted by
      // CalendarUtils.formatDate.
      dateView.setText(CalendarUtils.formatDate(StringDateKt.toDate(createdAt, false, 1, null), false));

      TextView tvRightInfoText = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRightInfoText);
      Pair formattedTotal = RatingFormatter.formatAmount(transaction.getTotal());
      // The first part of the pair gets a "+ " prefix in the main text view, and the second part
      // fills the smaller text view below.
      tvRightInfoText.setText("+ "+formattedTotal.getFirst());
      TextView tvRightMinorInfoText = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRightMinorInfoText);
      tvRightMinorInfoText.setText((CharSequence) formattedTotal.getSecond());
      TextView tvLeftInfoTitle = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvLeftInfoTitle);
      // A non-null payment object selects the consultation payment title; a null one falls back to
      // the subscription payment title.
      if (transaction.getYandexPayment() != null) {
         tvLeftInfoTitle.setText("Оплата консультации");
      } else {
         tvLeftInfoTitle.setText("Оплата подписки");
      }
   }
   
   @Override
   public int getLayout() {
      return R.layout.item_history_balance;
   }
}
