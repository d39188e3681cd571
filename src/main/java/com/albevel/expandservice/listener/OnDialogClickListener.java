/*
 * Receives OK and cancel clicks from a dialog, with the clicked view.
 */
package com.albevel.expandservice.listener;

import android.view.View;

public interface OnDialogClickListener {
    void onOkClick(View view);

    void onCancelClick(View view);
}
