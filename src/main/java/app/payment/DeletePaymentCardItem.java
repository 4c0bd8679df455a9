/*
 * Shows a saved payment card's icon, number and expiry date in a Groupie row. Tapping anywhere on
 * the card layout passes the bound card to the callback supplied to the constructor.
 */
package app.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.payment.cards.PaymentCard;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DeletePaymentCardItem
    extends com.xwray.groupie.kotlinandroidextensions.Item {
   private final PaymentCard card;
   /**
    * Receives the card shown by this item; its Unit result is ignored.
    */
   private final Function1<PaymentCard, Unit> onClick;

   public DeletePaymentCardItem(PaymentCard card, Function1<? super PaymentCard, Unit> click) {
      super();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "card");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(click, "click");
      this.card = card;
      this.onClick = (Function1<PaymentCard, Unit>) click;
   }

   /**
    * The click lambda calls this helper with the item itself, so the callback always gets this
    * item's card and not anything read from the view.
    */
   private static final void onCardClick(DeletePaymentCardItem item, View it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "this$0");
      item.onClick.invoke(item.card);
   }

   /**
    * The click listener is set again on every bind, replacing the previous one, so a recycled view
    * reports the card it currently shows.
    */
   @Override
   public void bind(GroupieViewHolder vh, int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vh, "viewHolder");
      ((ImageView)vh._$_findCachedViewById(ViewIds.ivCardIcon)).setImageResource(this.card.getIcon());
      ((TextView)vh._$_findCachedViewById(ViewIds.tvCardNumber)).setText(this.card.getCardNumber());
      ((TextView)vh._$_findCachedViewById(ViewIds.tvCardExpiredDate)).setText(this.card.getExpiredDate());
      ((ConstraintLayout)vh._$_findCachedViewById(ViewIds.clPaymentCard)).setOnClickListener(it -> onCardClick(this, it));
   }

   @Override
   public int getLayout() {
      return R.layout.item_delete_payment_card;
   }
}
