/*
 * Renders the fixed "add card" row of a Groupie list. bind fills the cached views of the
 * item_add_payment_card layout with a static icon and title, and wires a click on the whole row to
 * the no-argument callback given at construction.
 */
package app.payments;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class AddPaymentCardItem extends Item {

    private final Function0<Unit> click;

    public AddPaymentCardItem(Function0<Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(click, "click");
        this.click = click;
    }

    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivCardIcon)).setImageResource(R.drawable.ic_add_payment_card);
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvAddCardTitle)).setText(
                ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAddCardTitle)).getContext().getString(R.string.add_payment_card)
        );
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clPaymentCard)).setOnClickListener(
                view -> onAddCardClicked(AddPaymentCardItem.this,view)
        );
    }

    public int getLayout() {
        return R.layout.item_add_payment_card;
    }

    /**
     * Static helper reached from the lambda set in bind. It only forwards to the stored callback
     * and changes nothing on the row itself, so each tap invokes the callback once.
     */
    private static final void onAddCardClicked(AddPaymentCardItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        item.click.invoke();
    }
}
