/*
 * Shows the app's styled feedback: three long-lasting toasts built from custom layouts, and a
 * modal two-button dialog that reports the tapped button to an OnDialogBtnClickListener. Each
 * method builds fresh views on every call and keeps no state, so calls are independent of each
 * other.
 */
package com.albevel.expandservice.helper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.albevel.expandservice.R;
import com.albevel.expandservice.listener.dialog.OnDialogBtnClickListener;
import com.google.android.material.textview.MaterialTextView;

public class AlertHelper {
    public static void showSuccessfulToast(Activity activity, String msg) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the Toast, not a view group, hosts the view; the layout
        // must contain toast_txt_msg or the next lines throw.
        View toastView = inflater.inflate(R.layout.layout_successful_toast, null);
        TextView toastTxtMsg = toastView.findViewById(R.id.toast_txt_msg);
        toastTxtMsg.setText(msg);
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        // Pinned to the top edge with no offset; the error toast uses the same gravity pushed 30
        // pixels down.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showErrorToast(Activity activity, String msg) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastView = inflater.inflate(R.layout.layout_error_toast, null);
        TextView toastTxtMsg = toastView.findViewById(R.id.toast_txt_msg);
        toastTxtMsg.setText(msg);
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        toast.setGravity(Gravity.TOP, 0, 30);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showNoInternet(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // No text is set on this layout, so everything it shows comes from the layout itself.
        View toastView = inflater.inflate(R.layout.layout_no_internet_toast, null);
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 30);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showInformationDialog(Context context, String title, String msg, OnDialogBtnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_information);
        // Not cancelable, so back presses and outside taps are ignored and the dialog closes only
        // through its two buttons.
        dialog.setCancelable(false);

        MaterialTextView dialogTxtTitle = dialog.findViewById(R.id.dialog_txt_title);
        dialogTxtTitle.setText(title);
        MaterialTextView dialogTxtBody = dialog.findViewById(R.id.dialog_txt_body);
        dialogTxtBody.setText(msg);
        Button btnOk = dialog.findViewById(R.id.dialog_btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is already closed when the listener
                // runs; a null listener throws here after the dialog is gone.
                dialog.dismiss();
                listener.onPositiveBtnClick(v);
            }
        });
        Button btnCancel = dialog.findViewById(R.id.dialog_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any cancel listener on the dialog would also
                // fire before onNegativeBtnClick.
                dialog.cancel();
                listener.onNegativeBtnClick(v);
            }
        });
        dialog.show();
    }
}
