package com.albevel.applibrary.helper.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small view and location helpers shared by the screens.
 */
public class Utility {
    /**
     * The field's text, trimmed; never null.
     */
    public static String getText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the fix comes from a mock location provider.
     */
    public static boolean isMockLocation(Context context, Location location) {
        return location != null && location.isFromMockProvider();
    }
}
