package app.disease;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import jf.a_2;
import jf.b_2;

import of.y_2;

import zf.l_2;

/**
 * One selectable disease card. Its image, check mark and stroke colour all follow the disease's
 * selected flag.
 */
public final class DiseaseItem extends b_2 {
    private final Disease disease;
    private final l_2<Disease, y_2> onClick;

    public DiseaseItem(Disease disease, l_2<? super Disease, y_2> click) {
        ag.l_2.e(disease, "disease");
        ag.l_2.e(click, "click");
        this.disease = disease;
        this.onClick = (l_2<Disease, y_2>) click;
    }

    private static final void onDiseaseClick(DiseaseItem item, Disease disease, View view) {
        ag.l_2.e(item, "this$0");
        ag.l_2.e(disease, "$this_with");
        item.onClick.invoke(disease);
    }

    @Override
    public void i(a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");
        // Captured for the click listener. Because the field is final, this is the same object the
        // row was built with.
        Disease disease = this.disease;
        ((ImageView) viewHolder.V(ViewIds.ivDiseaseImage)).setImageResource(this.disease.isSelected() ? this.disease.getSelectedImg() : this.disease.getDefaultImg());
        ((ImageView) viewHolder.V(ViewIds.ivDiseaseSelected)).setVisibility(this.disease.isSelected() ? View.VISIBLE : View.GONE);
        MaterialCardView materialCardView = (MaterialCardView) viewHolder.V(ViewIds.cvDisease);
        // Selected cards use colorSelectedDisease for the stroke; all others use colorHashtags.
        int strokeColor = this.disease.isSelected() ? y.a_2.d(((MaterialCardView) viewHolder.V(ViewIds.cvDisease)).getContext(), R.color.colorSelectedDisease) : y.a_2.d(((MaterialCardView) viewHolder.V(ViewIds.cvDisease)).getContext(), R.color.colorHashtags);
        materialCardView.setStrokeColor(strokeColor);
        ((TextView) viewHolder.V(ViewIds.tvDiseaseTitle)).setText(this.disease.getTitle());
        ((MaterialCardView) viewHolder.V(ViewIds.cvDisease)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onDiseaseClick(DiseaseItem.this, disease, v);
            }
        });
    }

    public final Disease getDisease() {
        return this.disease;
    }

    @Override
    public long o() {
        return this.disease.getId();
    }

    @Override
    public int p() {
        return R.layout.item_disease;
    }
}
