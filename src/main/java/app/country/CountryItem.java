/*
 * Renders one country as a selectable row in a Groupie adapter. bind fills in the name and shows
 * or hides the accept mark from the accepted flag. It also hides the separator under the final row
 * and sends taps on the row to the supplied callback with this item's country. The item's id is
 * the country id.
 */
package app.country;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import app.util2.ViewUtils;
import app.attrs.ViewIds;

public final class CountryItem extends Item {
    private final Country country;
    /**
     * Changed through setAccepted; a change appears on screen only when the row is bound again.
     */
    private boolean accepted;
    private final kotlin.jvm.functions.Function1<Country, Unit> onClick;

    public CountryItem(Country country, boolean accepted, kotlin.jvm.functions.Function1<? super Country, Unit> click) {
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(click, "click");
        this.country = country;
        this.accepted = accepted;
        this.onClick = (kotlin.jvm.functions.Function1)click;
    }

    private static void onItemClick(CountryItem $self, View view) {
        Intrinsics.checkNotNullParameter($self, "this$0");
        $self.onClick.invoke(($self.country));
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvCountryName)).setText((CharSequence)this.country.getName());
        View view;
        if (this.accepted) {
            view = viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(view, "ivAccept");
            ViewUtils.show(view);
        } else {
            view = viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(view, "ivAccept");
            ViewUtils.hide(view);
        }

        RecyclerView.Adapter adapter = viewHolder.getBindingAdapter();
        boolean isLast = false;
        // A row counts as last when its position plus one equals the item count, for example
        // position 4 of 5 items; with no binding adapter the separator stays visible.
        if (adapter != null && viewHolder.getBindingAdapterPosition() + 1 == adapter.getItemCount()) {
            isLast = true;
        }

        // The last row has no separator below it
        if (isLast) {
            view = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(view, "vSeparator");
            ViewUtils.makeInvisible(view);
        } else {
            view = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(view, "vSeparator");
            ViewUtils.show(view);
        }

        ((ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clCountry)).setOnClickListener((View.OnClickListener) (v) -> {
            onItemClick(this, v);
        });
    }

    public final Country getCountry() {
        return this.country;
    }

    public final boolean isAccepted() {
        return this.accepted;
    }

    public final void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    @Override
    public long getId() {
        // Using the country id as the item id lets the adapter match rows for the same country
        // across list updates.
        return (long)this.country.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_choosing_country;
    }
}
