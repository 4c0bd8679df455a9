/*
 * Editable list row with a label, a hint, starting text and an optional separator; each edit sends
 * the field's full text to listener. The row's TextWatcher is stored in the EditText tag, so a
 * recycled view can drop the watcher of the item it showed before. text is the starting value and
 * never changes: rebinding this same item restores it and discards what was typed, unless the
 * owner rebuilds the item from listener output.
 */
package app.personaldata;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PriceItem extends Item {

    private final String text;
    private final int hintRes;
    private final int labelRes;
    private final boolean showSeparator;
    private final Function1<String, Unit> listener;

    public PriceItem(String text, int hintRes, int labelRes, boolean showSeparator, Function1<? super String, Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        this.text = text;
        this.hintRes = hintRes;
        this.labelRes = labelRes;
        this.showSeparator = showSeparator;
        this.listener = (Function1<String, Unit>)listener;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // On a view that was never bound, the tag is null and removing a null watcher does
        // nothing.
        EditText editText = (EditText) viewHolder._$_findCachedViewById(ViewIds.etPriceInput);
        // A reused row drops the watcher of the row it showed before (kept in its tag).
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        ((EditText)viewHolder._$_findCachedViewById(ViewIds.etPriceInput)).setHint(editText.getContext().getString(hintRes));
        TextView tvLabel = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceLabel);
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvPriceLabel)).setText(tvLabel.getContext().getString(labelRes));
        ((EditText)viewHolder._$_findCachedViewById(ViewIds.etPriceInput)).setText(text);
        EditText etPriceInput = (EditText) viewHolder._$_findCachedViewById(ViewIds.etPriceInput);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(etPriceInput, "etPriceInput");
        // A new watcher on every bind captures this item's listener. Keeping it in the tag is what
        // lets the next bind find and remove it.
        etPriceInput.setTag(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the whole current text after every edit, not the changed part; for
                // example, typing "5" after "1200" sends "12005".
                listener.invoke(String.valueOf(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
            }
        });
        etPriceInput.addTextChangedListener((TextWatcher) etPriceInput.getTag());
        // Both branches set visibility because views are recycled; without the show call, a
        // separator hidden for an earlier row would stay hidden.
        if (showSeparator) {
            View separator = viewHolder._$_findCachedViewById(ViewIds.separator);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(separator, "separator");
            ViewUtils.show(separator);
        } else {
            View separator = viewHolder._$_findCachedViewById(ViewIds.separator);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(separator, "separator");
            ViewUtils.hide(separator);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.personal_data_price_item;
    }
}
