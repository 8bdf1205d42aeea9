/*
 * Turns boxes into money fields by appending a filter that judges each typed or pasted character
 * against the whole text it would produce, and drops the characters that would break the format.
 */
package com.velsatia.elephant.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Money input: digits with at most one point and two decimals, no leading zeros ("05"); a point
 * typed first becomes "0.".
 */
public class EditTextFormatUtils {

    /**
     * Empty text matches, so a box can be cleared. "0", "12." and "3.05" match; "05" and "1.234"
     * don't.
     */
    private static final Pattern PRICE = Pattern.compile("((0|[1-9]\\d*)(\\.\\d{0,2})?)?");

    /** Keeps the text of each box a money amount: characters that would break it are dropped. */
    public static void checkPriceNumber(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputFilter[] old = editText.getFilters();
            InputFilter[] filters = new InputFilter[old.length + 1];
            // Existing filters, such as a length limit, are kept, and the price filter goes last.
            System.arraycopy(old, 0, filters, 0, old.length);
            filters[old.length] = PRICE_FILTER;
            editText.setFilters(filters);
        }
    }

    private static final InputFilter PRICE_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The text outside the replaced range, combined with the characters kept so far, is
            // what each new character is tested against.
            String before = dest.subSequence(0, dstart).toString();
            String after = dest.subSequence(dend, dest.length()).toString();
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (PRICE.matcher(before + kept + c + after).matches()) {
                    kept.append(c);
                } else if (c == '.' && (before + kept).isEmpty()
                        && PRICE.matcher("0." + after).matches()) {
                    // A point typed at the start becomes "0." when the rest still fits. With "5"
                    // after it, the result is "0.5".
                    kept.append("0.");
                }
            }
            // Returning null accepts the source unchanged, keeping its spans. Otherwise only the
            // kept characters are inserted.
            return kept.toString().contentEquals(source.subSequence(start, end)) ? null : kept;
        }
    };
}
