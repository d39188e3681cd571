package com.albevel.expandservice.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.login.UserLoginActivity;

public class ModalDialog {


        /**
         * Method is show a simple modal dialog
         *
         * @param context taken a context id
         * @param mHeader titled a header
         * @param mInfo   titled a message
         */
        public static void showDialog(final Context context, String mHeader, String mInfo) {

                final Dialog dg = new Dialog(context);
                dg.setContentView(R.layout.simple_modal_dialog);
                dg.setTitle(mHeader);

                TextView tv = dg.findViewById(R.id.dialog_info);
                tv.setText(mInfo);

                dg.show();
                dg.setCancelable(false);

                Button dialog_ok = dg.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dg.dismiss();

                        }
                });
        }

        /**
         * Method logs the user out and shows a dialog leading to the login screen
         *
         * @param context taken a context id
         * @param mHeader titled a header
         * @param mInfo   titled a message
         */
        public static void showLogoutDialog(final Context context, String mHeader, String mInfo) {

                final Dialog dg = new Dialog(context);
                dg.setContentView(R.layout.dialog_layout_unauthorized);
                dg.setTitle(mHeader);

                TextView tv = dg.findViewById(R.id.dialog_info);
                tv.setText(mInfo);

                dg.setCancelable(false);

                Button dialog_ok = dg.findViewById(R.id.dialog_login);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dg.dismiss();
                                context.startActivity(new Intent(context, UserLoginActivity.class));
                                ((Activity) context).finish();
                        }
                });

                logout(context);

                dg.show();
        }

        /**
         * Account will logout here, and info will store in localstorage is removed.
         */
        private static void logout(final Context context) {
                LocalStorage db = new LocalStorage(context);
                db.clear();
                Toast.makeText(context, "Logout successfully...", Toast.LENGTH_SHORT).show();
        }

}
