package app.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.payment.cards.PaymentCard;

import com.jalvelix.mobile.R;

import jf.a_2;

import of.y_2;

import zf.l_2;

/**
 * Row for a payment card. A tap anywhere on the card row passes this card to the callback.
 */
public final class DeletePaymentCardItem
    extends jf.b_2 {
   private final PaymentCard card;
   private final l_2<PaymentCard, y_2> onClick;

   public DeletePaymentCardItem(PaymentCard card, l_2<? super PaymentCard, y_2> click) {
      super();
      ag.l_2.e(card, "card");
      ag.l_2.e(click, "click");
      this.card = card;
      // The cast narrows the callback type; it is only ever invoked with this item's own card.
      this.onClick = (l_2<PaymentCard, y_2>) click;
   }

   private static final void onCardClick(DeletePaymentCardItem item, View it) {
      ag.l_2.e(item, "this$0");
      item.onClick.invoke(item.card);
   }

   @Override
   public void i(a_2 vh, int position) {
      ag.l_2.e(vh, "viewHolder");
      ((ImageView)vh.V(ViewIds.ivCardIcon)).setImageResource(this.card.getIcon());
      ((TextView)vh.V(ViewIds.tvCardNumber)).setText(this.card.getCardNumber());
      ((TextView)vh.V(ViewIds.tvCardExpiredDate)).setText(this.card.getExpiredDate());
      ((ConstraintLayout)vh.V(ViewIds.clPaymentCard)).setOnClickListener(it -> onCardClick(this, it));
   }

   @Override
   public int p() {
      return R.layout.item_delete_payment_card;
   }
}
