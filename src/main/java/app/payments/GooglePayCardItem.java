/*
 * Renders one selectable wallet-style card row in a Groupie list. It shows the card's icon and
 * number and a radio icon that mirrors isChecked at bind time. A tap marks that radio as checked
 * at once and passes the card to the callback held since construction.
 */
package app.payments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.payment.cards.GooglePayPaymentCard;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePayCardItem extends Item {

    private final GooglePayPaymentCard card;
    private final Function1<GooglePayPaymentCard, Unit> onClick;

    public GooglePayCardItem(GooglePayPaymentCard card, Function1<? super GooglePayPaymentCard, Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(click, "click");

        this.card = card;
        // The unchecked cast narrows the contravariant callback type to store it. The callback is
        // only ever invoked with this item's own card.
        this.onClick = (Function1<GooglePayPaymentCard, Unit>) click;
    }

    /**
     * The radio icon is chosen from card.isChecked() each time the row is bound, so a rebind
     * restores whatever the card object reports.
     */
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivCardIcon)).setImageResource(this.card.getIcon());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvCardNumber)).setText(this.card.getCardNumber());
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivRadioButton)).setImageResource(
                (this.card.isChecked() ? R.drawable.ic_card_radiobutton_checked : R.drawable.ic_card_radiobutton_unchecked)
        );
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clPaymentCard)).setOnClickListener(
                view -> onCardSelected(viewHolder,GooglePayCardItem.this,view)
        );
    }

    public int getLayout() {
        return R.layout.item_google_pay_payment_card;
    }

    /**
     * Sets the tapped row's radio icon to checked before notifying the callback. It neither
     * changes the card's isChecked value nor clears other rows' icons, which keep their look until
     * they are rebound.
     */
    private static final void onCardSelected(GroupieViewHolder itemViewHolder,
                                             GooglePayCardItem item,
                                             View view
    ) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(item, "this$0");
        ((ImageView)itemViewHolder._$_findCachedViewById(ViewIds.ivRadioButton)).setImageResource(R.drawable.ic_card_radiobutton_checked);
        item.onClick.invoke(item.card);
    }
}
