/*
 * Positive and negative button callbacks, used by AlertHelper's information dialog.
 */
package com.albevel.expandservice.listener.dialog;

import android.view.View;

public interface OnDialogBtnClickListener {
    void onPositiveBtnClick(View view);
    void onNegativeBtnClick(View view);
}
