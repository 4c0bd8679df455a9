package app.analysis;

import ag.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import jf.a_2;
import jf.b_2;

/**
 * A list row with an icon and text, both set on every bind.
 */
public final class AnalysisDeviationItem extends b_2 {
    private final int iconRes;
    private final String text;

    public AnalysisDeviationItem(int iconRes, String text) {
        Intrinsics.e(text, "text");
        this.iconRes = iconRes;
        this.text = text;
    }

    @Override // jf.b_2
    public void i(a_2 viewHolder, int position) {
        Intrinsics.e(viewHolder, "viewHolder");
        ((ImageView) viewHolder.V(ViewIds.deviationIcon)).setImageResource(this.iconRes);
        ((TextView) viewHolder.V(ViewIds.deviationText)).setText(this.text);
    }

    /**
     * The row's views come from this layout, which must contain deviationIcon and deviationText.
     */
    @Override // jf.b_2
    public int p() {
        return R.layout.item_analysis_deviation;
    }
}
