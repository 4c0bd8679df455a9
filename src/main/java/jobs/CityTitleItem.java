/*
 * Groupie header row that labels a city group with a prefixed title and applies a text style. bind
 * sets the takes_in_city text, replaces it with train_in_city when isTraining is set, and then
 * applies textAppearance.
 */
package jobs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import org.jetbrains.annotations.NotNull;

public final class CityTitleItem extends Item {
    private final @NotNull String city;
    private final boolean isTraining;
    private final int textAppearance;

    public CityTitleItem(@NotNull String city, boolean isTraining, int textAppearance) {
        Intrinsics.checkNotNullParameter(city, "city");
        this.city = city;
        this.isTraining = isTraining;
        this.textAppearance = textAppearance;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_job_title;
    }

    @Override
    public void bind(@NotNull GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle);
        // Example: a city of Lviv gives the takes_in_city string, a space, and then Lviv.
        textView.setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).getContext().getString(R.string.takes_in_city) + " " + this.city);
        // A training title overwrites the text just set and keeps the same city suffix.
        if (this.isTraining) {
            ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).getContext().getString(R.string.train_in_city) + " " + this.city);
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).setTextAppearance(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).getContext(), this.textAppearance);
    }

    // Default-arguments constructor: bits set in mask select the default values.
    public CityTitleItem(@NotNull String city, boolean isTraining, int textAppearance, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets both bits, so isTraining becomes false and the style becomes
        // RobotoMedium_Black_18 whatever values were passed. Mask 0 keeps both arguments.
        this(city, (mask & 2) != 0 ? false : isTraining, (mask & 4) != 0 ? R.style.RobotoMedium_Black_18 : textAppearance);
    }
}
