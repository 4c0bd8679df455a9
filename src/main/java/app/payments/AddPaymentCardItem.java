package app.payments;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import app.adapter.BaseItem;
import app.adapter.ItemViewHolder;

import kotlin.Unit;

import app.functions.Callback;

/**
 * Fixed row for adding a new payment card. It holds no card and only reports the tap.
 */
public final class AddPaymentCardItem extends BaseItem {

    private final Callback<Unit> click;

    public AddPaymentCardItem(Callback<Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(click, "click");
        this.click = click;
    }

    public void bind(ItemViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView)viewHolder.findView(ViewIds.ivCardIcon)).setImageResource(R.drawable.ic_add_payment_card);
        ((TextView)viewHolder.findView(ViewIds.tvAddCardTitle)).setText(
                ((TextView) viewHolder.findView(ViewIds.tvAddCardTitle)).getContext().getString(R.string.add_payment_card)
        );
        ((ConstraintLayout) viewHolder.findView(ViewIds.clPaymentCard)).setOnClickListener(
                view -> onAddCardClicked(AddPaymentCardItem.this,view)
        );
    }

    public int getLayout() {
        return R.layout.item_add_payment_card;
    }

    /**
     * The callback takes no argument; this row has nothing to pass.
     */
    private static final void onAddCardClicked(AddPaymentCardItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        item.click.call();
    }
}
