/*
 * Shows or hides price labels from a map whose keys are TextViews and whose values hold a
 * container view, an optional extra view and a price.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import java.util.Map;

import kotlin.Triple;

import app.util2.RatingFormatter;
import app.util2.ViewUtils;

public final class PriceLabelUpdater {
    public static final void updatePrices(Map<View, ? extends Triple<? extends View, ? extends View, Float>> mapTriple) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapTriple, "mapTriple");
        View view = null;
        // Every extra view is hidden first. Each priced entry then re-shows the previous priced
        // entry's extra, so all priced extras except the last one in the map's iteration order end
        // up visible. For example, with three priced entries A, B and C, the extras of A and B are
        // shown and C's stays hidden.
        for (Map.Entry<View, ? extends Triple<? extends View, ? extends View, Float>> entry : mapTriple.entrySet()) {
            Context context = entry.getKey().getContext();
            Triple<? extends View, ? extends View, Float> value = entry.getValue();
            View extraView = value.component2();
            if (extraView != null) {
                ViewUtils.hide(extraView);
            }
            if (((Number) value.component3()).floatValue() > 0.0f) {
                ViewUtils.show((View) value.component1());
                ((TextView) entry.getKey()).setText(context.getString(R.string.from_price_rouble, RatingFormatter.format(((Number) value.component3()).floatValue())));
                // The previous priced entry's extra view is shown again.
                if (view != null) {
                    ViewUtils.show(view);
                }
                view = (View) value.component2();
            } else {
                ViewUtils.hide((View) value.component1());
            }
        }
    }
}
