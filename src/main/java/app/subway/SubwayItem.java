/*
 * Shows one subway station as a row in a Groupie list: its name, its line, a radio button and a
 * point icon tinted with the line colour. An optional letter header can be shown above the row.
 * Tapping the row flips the radio button, stores the new state in the item and passes the station
 * and that state to the callback given at construction. The checked flag lives in the item, so a
 * rebound row shows the last state set by a tap or by setChecked.
 */
package app.subway;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.jalvelix.mobile.JalvelixApp;
import com.jalvelix.mobile.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SubwayItem extends Item {
    private final Subway subway;
    private final Drawable icon;
    /**
     * These three flags are copied into the views on each bind; changing them through setChecked
     * takes effect only when the row is bound again.
     */
    private boolean checked;
    private String currentLetter;
    private boolean showLetter;
    private final Function2<Subway, Boolean, Unit> onClick;


    public SubwayItem(Subway subway, boolean checked, String currentLetter, boolean showLetter, Function2<? super Subway, ? super Boolean, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(subway, "subway");
        Intrinsics.checkNotNullParameter(currentLetter, "currentLetter");
        Intrinsics.checkNotNullParameter(onClick, "click");
        this.subway = subway;
        this.checked = checked;
        this.currentLetter = currentLetter;
        this.showLetter = showLetter;
        this.onClick = (Function2<Subway, Boolean, Unit>)onClick;
        // Each item loads its own icon from the application context. The checkNotNull call throws
        // if the resource cannot be loaded.
        Drawable draw = androidx.appcompat.content.res.AppCompatResources.getDrawable(JalvelixApp.Companion.getInstance(), R.drawable.ic_subway_point_white);
        Intrinsics.checkNotNull(draw);

        // mutate() gives this item its own drawable state, so tinting one row's icon does not
        // change the icons of other rows that share the resource.
        this.icon = androidx.core.graphics.drawable.DrawableCompat.wrap(draw.mutate());
    }




    // Falls back to white (-1) when the color string can't be parsed
    private final int parseColorOrDefault(String colorStr) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // anything it cannot read, which the catch turns into the fallback.
        try {
            return Color.parseColor(colorStr);

        }
        catch(Exception ignored) {
            return -1;
        }
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvName)).setText(this.subway.getDisplayName());
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvSubwayLine)).setText(this.subway.getSubwayLine());
        ((RadioButton)viewHolder._$_findCachedViewById(ViewIds.rbSubway)).setChecked(this.checked);
        // Tint the station point with the subway line color
        if(this.subway.getSubwayLineColor() != null) {
            // With a null colour the tint is not touched, so the icon keeps whatever tint it
            // already had, or none on its first bind.
            androidx.core.graphics.drawable.DrawableCompat.setTint(this.icon, this.parseColorOrDefault(this.subway.getSubwayLineColor()));
        }
        ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivSubwayPoint)).setImageDrawable(this.icon);
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvLetter)).setText(this.currentLetter);
        // Shows or hides the letter header for this row; the letter text itself is set on every
        // bind.
        boolean showLetter = this.showLetter;
        TextView tvLetter = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvLetter);
        Intrinsics.checkNotNullExpressionValue(tvLetter, "tvLetter");
        if(showLetter) {
            ViewUtils.show(tvLetter);
        }
        else {
            ViewUtils.hide(tvLetter);
        }

        ((ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clSubway)).setOnClickListener(view -> onRadioClick(viewHolder, this, view));
    }
    /**
     * The row's click toggles the radio button by hand, rather than relying on the button's own
     * click, so that tapping anywhere in the row counts.
     */
    private static final void onRadioClick(GroupieViewHolder viewHolder, SubwayItem item, View v) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(item, "this$0");
        int radioButtonId = ViewIds.rbSubway;
        ((RadioButton)viewHolder._$_findCachedViewById(radioButtonId)).setChecked(!((RadioButton)viewHolder._$_findCachedViewById(radioButtonId)).isChecked());
        // Copies the new state into the item first, so a later rebind and the callback both see
        // the same value.
        item.checked = ((RadioButton)viewHolder._$_findCachedViewById(radioButtonId)).isChecked();
        item.onClick.invoke(item.subway, item.checked);
    }

    public final Subway getSubway() {
        return this.subway;
    }

    /**
     * Changes only the stored flag; the radio button on screen is not updated until the next bind.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public long getId() {
        // Groupie uses this id to tell items apart, so two rows built from the same station id
        // count as the same item.
        return subway.getSubwayId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_subway;
    }
}
