/*
 * Renders one saved payment card row in a Groupie list with its icon, masked number, expiry date
 * and a radio icon taken from the card's isChecked flag. A tap on the row calls
 * onPaymentCardSelected, which shows the radio as checked and hands the card to the callback given
 * at construction.
 */
package app.payments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.payment.cards.PaymentCard;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentCardItem extends Item {

    private final PaymentCard card;
    private final Function1<PaymentCard,Unit> onClick;

    public PaymentCardItem(PaymentCard card, Function1<? super PaymentCard, Unit> click) {
        super();

        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(click, "click");

        this.card = card;
        // The unchecked cast lets a callback that accepts any supertype of PaymentCard be stored
        // under the narrower type. The callback is only called with this item's card.
        this.onClick = (Function1<PaymentCard, Unit>) click;
    }

    public int getLayout() {
        return R.layout.item_payment_card;
    }

    /**
     * Every field is rewritten on each bind, so a recycled view never keeps text or icons from the
     * card it showed before.
     */
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivCardIcon)).setImageResource(this.card.getIcon());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvCardNumber)).setText(this.card.getCardNumber());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvExpiredDate)).setText(this.card.getExpiredDate());
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivRadioButton)).setImageResource(
                (this.card.isChecked() ? R.drawable.ic_card_radiobutton_checked : R.drawable.ic_card_radiobutton_unchecked)
        );

        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clPaymentCard)).setOnClickListener(
                view -> onPaymentCardSelected(viewHolder,this,view)
        );
    }

    /**
     * The checked icon is set directly on this row's view for instant feedback. card.isChecked()
     * is left as it was, so a later rebind draws whatever the card reports.
     */
    private static final void onPaymentCardSelected(GroupieViewHolder itemViewHolder,
                                                    PaymentCardItem card,
                                                    View invokeView) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(card, "this$0");
        ((ImageView)itemViewHolder._$_findCachedViewById(ViewIds.ivRadioButton)).setImageResource(R.drawable.ic_card_radiobutton_checked);
        card.onClick.invoke(card.card);
    }
}
