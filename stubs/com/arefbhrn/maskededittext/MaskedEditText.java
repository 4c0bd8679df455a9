/*
 * Stand-in for MaskedEditText 1.0 (com.arefbhrn.maskededittext.MaskedEditText): an EditText that
 * shows its input through the mask of the layout attribute app:mask ('#' is one input character,
 * any other character is shown as it is) and keeps the input itself as the raw text. Without a
 * mask the raw text is the whole text.
 */
package com.arefbhrn.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final String mask;
    private String rawText = "";
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "mask");
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                rawText = unmask(s.toString());
                if (mask == null) {
                    return;
                }
                String shown = applyMask(rawText);
                if (!shown.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), shown);
                    formatting = false;
                }
            }
        });
    }

    /**
     * The characters entered into the mask's '#' places, without the mask's own characters.
     */
    public String getRawText() {
        return rawText;
    }

    /**
     * Text already shown through the mask gives back the characters at its '#' places; any other
     * text (typed over the mask or set from code) counts as input, minus the mask's characters
     * that stand at their own places.
     */
    private String unmask(String text) {
        if (mask == null) {
            return text;
        }
        StringBuilder raw = new StringBuilder();
        boolean masked = text.length() <= mask.length();
        for (int i = 0; masked && i < text.length(); i++) {
            if (mask.charAt(i) == '#') {
                raw.append(text.charAt(i));
            } else if (mask.charAt(i) != text.charAt(i)) {
                masked = false;
            }
        }
        if (masked) {
            return raw.toString();
        }
        raw.setLength(0);
        for (int i = 0; i < text.length(); i++) {
            boolean literal = i < mask.length() && mask.charAt(i) != '#' && mask.charAt(i) == text.charAt(i);
            if (!literal && Character.isLetterOrDigit(text.charAt(i))) {
                raw.append(text.charAt(i));
            }
        }
        int places = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == '#') {
                places++;
            }
        }
        return raw.length() > places ? raw.substring(0, places) : raw.toString();
    }

    /**
     * The mask filled with the raw characters, up to the last one entered.
     */
    private String applyMask(String raw) {
        StringBuilder shown = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            shown.append(mask.charAt(i) == '#' ? raw.charAt(next++) : mask.charAt(i));
        }
        return shown.toString();
    }
}
