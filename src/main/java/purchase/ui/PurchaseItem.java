/*
 * Groupie list row that shows one Transaction in the item_purchase layout. It shows a title and
 * description picked by payment kind, the parsed and reformatted creation time, and the total
 * followed by the ruble sign. The transaction is fixed at construction and read again on each
 * bind.
 */
package purchase.ui;

import android.widget.TextView;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.balance.Transaction;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.jvm.internal.Intrinsics;

import app.util2.CalendarUtils;
import app.util2.StringDateKt;

public final class PurchaseItem extends Item {

    private final Transaction transaction;

    public PurchaseItem(Transaction transaction) {
        super();
        // Throws with the parameter name if transaction is null, so bind never sees a null
        // transaction.
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        this.transaction = transaction;
    }

    @Override
    public int getLayout() {
        return R.layout.item_purchase;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        // The same getYandexPayment() null test drives both title and description. A transaction
        // with a non-null value shows the consultation pair of texts, and any other transaction
        // shows the subscription pair.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvPurchaseTitle)).setText(
                transaction.getYandexPayment() != null ?
                        "Оплата консультации" : "Оплата подписки");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvPurchaseDescription)).setText(
                transaction.getYandexPayment() != null ?
                        "Консультация с врачём" : "Подписка пациента");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvPurchaseDate)).setText(CalendarUtils.formatDateTime(
                StringDateKt.parseDate(transaction.getCreatedAt(), false, 1, null),
                false));
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvPurchasePrice)).setText(transaction.getTotal() + " ₽");
    }
}
