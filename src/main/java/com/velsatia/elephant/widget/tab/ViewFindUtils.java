package com.velsatia.elephant.widget.tab;

import android.view.View;

/**
 * findViewById typed by the receiving variable.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
