/*
 * Supplies a fixed, hardcoded list of payment cards.
 */
package app.payments;

import com.jalvelix.mobile.R;

import java.util.List;

import app.payment.cards.PaymentCard;

import kotlin.collections.CollectionsKt;

public final class PaymentCardsSource {
    /**
     * Each call builds eleven new PaymentCard objects, all unchecked, in the order written, and
     * returns them as a list. Two identical calls therefore give equal content but distinct card
     * instances.
     */
    public final List<PaymentCard> getPaymentCards() {
        PaymentCard[] cards = new PaymentCard[]{new PaymentCard(R.drawable.ic_master_card, "MasterCard *6061", "12/26", false),
                new PaymentCard(R.drawable.ic_visa, "VISA Classic *1178", "12/27", false),
                new PaymentCard(R.drawable.ic_master_card, "MasterCard *6061", "12/28", false),
                new PaymentCard(R.drawable.ic_visa, "VISA Classic *1178", "12/29", false),
                new PaymentCard(R.drawable.ic_master_card, "MasterCard *6061", "12/30", false),
                new PaymentCard(R.drawable.ic_master_card, "MasterCard *6061", "12/28", false),
                new PaymentCard(R.drawable.ic_visa, "VISA Classic *1178", "12/29", false),
                new PaymentCard(R.drawable.ic_master_card, "MasterCard *6061", "12/30", false),
                new PaymentCard(R.drawable.ic_master_card, "MasterCard *6061", "12/28", false),
                new PaymentCard(R.drawable.ic_visa, "VISA Classic *1178", "12/29", false),
                new PaymentCard(R.drawable.ic_master_card, "MasterCard *6061", "12/30", false)};
        return CollectionsKt.toList(kotlin.collections.ArraysKt.asList(cards));
    }
}
