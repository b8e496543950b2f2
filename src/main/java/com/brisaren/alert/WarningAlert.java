/*
 * Builds and immediately shows an error dialog that the user can only leave through its Ok button,
 * since outside touches and the back key are both ignored. Pressing Ok also dismisses the optional
 * progress dialog passed in, so a pending spinner closes together with the error.
 */
package com.brisaren.alert;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class WarningAlert extends AlertDialog {
    public WarningAlert(Context context, String msg, final ProgressDialog progressDialog) {
        super(context);
        this.setTitle("Error");
        this.setMessage(msg);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open; every other key
                // returns false and is handled normally.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        this.setButton("Ok", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                dialogInterface.dismiss();
            }
        });

        // Showing from the constructor means creating an instance is enough to display it.
        this.show();
    }
}
