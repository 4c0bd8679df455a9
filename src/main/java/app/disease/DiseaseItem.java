/*
 * Groupie card row for one disease that renders its selected state and forwards clicks. bind reads
 * the disease's selected flag to pick the image, show or hide the check mark and set the card
 * stroke colour. A click only hands the disease to the callback, leaving the flag and the views
 * unchanged until the card is bound again.
 */
package app.disease;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DiseaseItem extends Item {
    private final Disease disease;
    private final Function1<Disease, Unit> onClick;

    public DiseaseItem(Disease disease, Function1<? super Disease, Unit> click) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(disease, "disease");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(click, "click");
        this.disease = disease;
        this.onClick = (Function1<Disease, Unit>) click;
    }

    /**
     * Passes the same Disease instance the item holds, so the callback can change it in place
     * through setSelected.
     */
    private static final void onDiseaseClick(DiseaseItem item, Disease disease, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(disease, "$this_with");
        item.onClick.invoke(disease);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Captured by the click listener, which is replaced on each bind, so a recycled card
        // reports the disease bound last.
        Disease disease = this.disease;
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDiseaseImage)).setImageResource(this.disease.isSelected() ? this.disease.getSelectedImg() : this.disease.getDefaultImg());
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDiseaseSelected)).setVisibility(this.disease.isSelected() ? View.VISIBLE : View.GONE);
        // Selected cards use the selected-disease colour and others the hashtag colour, both
        // resolved through the card's own context.
        MaterialCardView materialCardView = (MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvDisease);
        int strokeColor = this.disease.isSelected() ? androidx.core.content.ContextCompat.getColor(((MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvDisease)).getContext(), R.color.colorSelectedDisease) : androidx.core.content.ContextCompat.getColor(((MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvDisease)).getContext(), R.color.colorHashtags);
        materialCardView.setStrokeColor(strokeColor);
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDiseaseTitle)).setText(this.disease.getTitle());
        ((MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvDisease)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onDiseaseClick(DiseaseItem.this, disease, v);
            }
        });
    }

    public final Disease getDisease() {
        return this.disease;
    }

    @Override
    public long getId() {
        return this.disease.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_disease;
    }
}
