/* Stand-in for MNProgressDialog's MProgressDialog (com.maning.mndialoglibrary), not served here:
 * one plain progress dialog with a message at a time, shown and dismissed statically. */
package com.maning.mndialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

import com.maning.mndialoglibrary.config.MDialogConfig;

public class MProgressDialog {

    private static ProgressDialog dialog;

    public static void showProgress(Context context, String message) {
        showProgress(context, message, new MDialogConfig.Builder().build());
    }

    public static void showProgress(Context context, String message, MDialogConfig config) {
        dismissProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Only these two MDialogConfig settings are applied; the library's styling options have no
        // counterpart here.
        dialog.setCancelable(config.cancelable);
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
