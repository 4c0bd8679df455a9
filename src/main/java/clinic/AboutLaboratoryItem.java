/*
 * Groupie list row that fills the item_about_company layout with one laboratory's description.
 * bind() writes the laboratory text into the body view and sets the title to the about_laboratory
 * string, read through the title view's context.
 */
package clinic;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.jvm.internal.Intrinsics;

public final class AboutLaboratoryItem extends Item {
    private final Laboratory laboratory;

    public AboutLaboratoryItem(Laboratory laboratory2) {
        Intrinsics.checkNotNullParameter(laboratory2, "laboratory");
        this.laboratory = laboratory2;
    }

    @Override
    public int getLayout() {
        return R.layout.item_about_company;
    }

    @Override
    public void bind(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        String text = this.laboratory.getText();
        // A null text leaves the body view untouched, so it keeps whatever it already showed; no
        // placeholder is written.
        if (text != null) {
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvAboutText)).setText(text);
        }
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvAboutTitle);
        TextView textView2 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvAboutTitle);
        textView.setText(textView2.getContext().getString(R.string.about_laboratory));
    }
}
