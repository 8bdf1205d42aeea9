package com.velsatia.elephant.ui.my.fundmanage;

import android.text.TextUtils;

/**
 * The resultStatus of PayTask.pay's answer, "resultStatus={9000};result={...};memo={...}" (parts in
 * any order; a value may itself hold ';'). "9000" is paid, "8000" is still being confirmed; "" when
 * missing.
 */
public class PayResult {
    private static final String[] KEYS = {"resultStatus", "result", "memo"};

    private String resultStatus = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
    }

    /**
     * The text between "key={" and the "}" that ends the part, i.e. the one before the next
     * ";otherKey={" or the end of the answer.
     */
    private static String getValue(String raw, String key) {
        int start = indexOfPart(raw, key);
        if (start < 0) {
            return "";
        }
        start += key.length() + 2;
        int end = raw.length();
        for (String other : KEYS) {
            int next = indexOfPart(raw, other);
            if (next > start && next - 1 < end) {
                end = next - 1; // the ';' before the next part
            }
        }
        String value = raw.substring(start, end);
        return value.endsWith("}") ? value.substring(0, value.length() - 1) : value;
    }

    /**
     * Where the part "key={" starts: at the beginning of the answer or right after a ';'.
     */
    private static int indexOfPart(String raw, String key) {
        String part = key + "={";
        if (raw.startsWith(part)) {
            return 0;
        }
        int i = raw.indexOf(";" + part);
        return i < 0 ? -1 : i + 1;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
