package app.personaldata;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import jf.a_2;
import jf.b_2;

import of.y_2;

import zf.l_2;

/**
 * Editable price row with a label, a hint and an optional separator. Every edit is sent to the
 * listener as the full current text.
 */
public final class PriceItem extends b_2 {

    private final String text;
    private final int hintRes;
    private final int labelRes;
    private final boolean showSeparator;
    private final l_2<String, y_2> listener;

    public PriceItem(String text, int hintRes, int labelRes, boolean showSeparator, l_2<? super String, y_2> listener) {
        ag.l_2.e(text, "text");
        ag.l_2.e(listener, "listener");
        this.text = text;
        this.hintRes = hintRes;
        this.labelRes = labelRes;
        this.showSeparator = showSeparator;
        this.listener = (l_2<String, y_2>)listener;
    }

    @Override
    public void i(a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");
        EditText editText = (EditText) viewHolder.V(ViewIds.etPriceInput);
        ((EditText)viewHolder.V(ViewIds.etPriceInput)).setHint(editText.getContext().getString(hintRes));
        TextView tvLabel = (TextView) viewHolder.V(ViewIds.tvPriceLabel);
        ((TextView)viewHolder.V(ViewIds.tvPriceLabel)).setText(tvLabel.getContext().getString(labelRes));
        ((EditText)viewHolder.V(ViewIds.etPriceInput)).setText(text);
        // The initial text is set before the watcher is added, so filling in the stored value does
        // not call the listener.
        EditText etPriceInput = (EditText) viewHolder.V(ViewIds.etPriceInput);
        ag.l_2.d(etPriceInput, "etPriceInput");
        etPriceInput.addTextChangedListener((TextWatcher) new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, with the whole field content rather
                // than the changed part.
                listener.invoke(String.valueOf(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
            }
        });
        // Visibility is set in both branches so a reused row never keeps the separator state of
        // the row it showed before.
        if (showSeparator) {
            View separator = viewHolder.V(ViewIds.separator);
            ag.l_2.d(separator, "separator");
            ViewUtils.show(separator);
        } else {
            View separator = viewHolder.V(ViewIds.separator);
            ag.l_2.d(separator, "separator");
            ViewUtils.hide(separator);
        }
    }

    @Override
    public int p() {
        return R.layout.personal_data_price_item;
    }
}
