package purchase.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.SkuDetails;
import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.util2.ViewUtils;

/**
 * Row for one subscription SKU. The subscribed flag decides whether the offer button or the
 * subscribed card is visible.
 */
public final class SubscriptionItem extends Item {
    private final SkuDetails sku;
    private final boolean subscribed;
    private final Function1<SkuDetails, Unit> onClick;

    public SubscriptionItem(SkuDetails sku, boolean subscribed,
                            Function1<? super SkuDetails, Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(click, "click");
        this.sku = sku;
        this.subscribed = subscribed;
        // This unchecked cast holds because a function accepting any supertype of SkuDetails also
        // accepts SkuDetails.
        this.onClick = (Function1<SkuDetails, Unit>) click;
    }

    @Override
    public int p() {
        return R.layout.item_subscription;
    }

    @Override
    public void i(GroupieViewHolder viewHolder, int position) {
        // Color, tint and click listener are set on every bind. The listener therefore always
        // reports this item's sku.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder.V(ViewIds.tvSubscriptionTitle)).setText(sku.getTitle());
        ((TextView) viewHolder.V(ViewIds.tvSubscriptionDescription)).setText(sku.getDescription());
        ((TextView) viewHolder.V(ViewIds.tvSubscriptionPrice)).setText(sku.getPrice());
        ((TextView) viewHolder.V(ViewIds.tvSubscriptionPrice)).setTextColor(ContextCompat.getColor(((TextView) viewHolder.V(ViewIds.tvSubscriptionPrice)).getContext(), R.color.colorGreen));
        ((Button) viewHolder.V(ViewIds.btnOfferSubscribe)).setBackgroundTintList(ContextCompat.getColorStateList(((Button) viewHolder.V(ViewIds.btnOfferSubscribe)).getContext(), R.color.colorGreen));
        ((Button) viewHolder.V(ViewIds.btnOfferSubscribe)).setOnClickListener(view -> onClick.invoke(sku));

        Button btnOfferSubscribe = (Button) viewHolder.V(ViewIds.btnOfferSubscribe);
        Intrinsics.checkNotNullExpressionValue(btnOfferSubscribe, "btnOfferSubscribe");
        // Each branch sets both the button and the card. The result therefore does not depend on
        // their visibility before this bind.
        if (subscribed) {
            ViewUtils.hide(btnOfferSubscribe);
            CardView cvSubscribed = (CardView) viewHolder.V(ViewIds.cvSubscribed);
            Intrinsics.checkNotNullExpressionValue(cvSubscribed, "cvSubscribed");
            ViewUtils.show(cvSubscribed);
        } else {
            ViewUtils.show(btnOfferSubscribe);
            CardView cvSubscribed = (CardView) viewHolder.V(ViewIds.cvSubscribed);
            Intrinsics.checkNotNullExpressionValue(cvSubscribed, "cvSubscribed");
            ViewUtils.hide(cvSubscribed);
        }
    }
}
