/*
 * Formats a card expiry date as two digits, a slash, then two more while the user types. configure
 * allows digit keys only, caps the text at 5 characters, turns off long click, selection and the
 * action menu, and registers the view as its own TextWatcher. afterTextChanged adds or removes the
 * slash, and onSelectionChanged holds the cursor at the end so edits happen where those checks
 * look.
 */
package com.jalvelix.mobile.features.main.profile.payments.add;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;

public final class ExpiredDateEditText extends EditText implements TextWatcher, ActionMode.Callback {
    private static final DigitsKeyListener digitsListener;
    /**
     * Set only while afterTextChanged inserts the slash; digitsListener is restored right after.
     */
    private static final DigitsKeyListener slashListener;

    static {
        new Companion(null);
        digitsListener = DigitsKeyListener.getInstance("0123456789");
        slashListener = DigitsKeyListener.getInstance("/0123456789");
    }
    
    public ExpiredDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap<>();
        this.configure();
    }
    
    private final void configure() {
        this.setInputType(2);
        this.setKeyListener(digitsListener);
        // 5 is two digits, the slash and two more digits.
        this.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(5)});
        this.addTextChangedListener(this);
        this.setLongClickable(false);
        this.setTextIsSelectable(false);
        this.setCustomSelectionActionModeCallback(this);
    }
    
    // Keeps the cursor at the end of the text.
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Moving the cursor or selecting away from the end is undone; the follow-up call matches
        // the end and goes to super.
        if (selStart != this.getText().length() || selEnd != this.getText().length()) {
            this.setSelection(this.getText().length());
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }

    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }
    
    // Puts a slash after the month and drops a trailing slash.
    @Override
    public void afterTextChanged(Editable s) {
        // Within the 5-character cap only length 3 passes this check. Typing "123" gives a digit
        // last and a single part, so the slash goes before the last digit: "12/3". Deleting from
        // "12/3" leaves "12/", which ends in a slash and is cut to "12". The insert re-enters at
        // length 4 and changes nothing.
        if (s.length() > 0 && s.length() % 3 == 0) {
            char lastChar = StringsKt.last(s);
            if (lastChar == '/') {
                s.delete(s.length() - 1, s.length());
            } else if (Character.isDigit(StringsKt.last(s)) && TextUtils.split(s.toString(), "/").length <= 2) {
                this.setKeyListener(slashListener);
                s.insert(s.length() - 1, "/");
                this.setKeyListener(digitsListener);
            }

        }
    }
    
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
    
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the action mode, so no text menu is shown.
        return false;
    }
    
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }
    
    public static final class Companion {
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
