package com.zalvetro.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One blocking "Please wait" dialog at a time, shown while a request is under way.
 */
public class DialogProgress {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        // Any earlier dialog is dismissed first, so at most one is up and the field always refers
        // to it.
        hide(context);
        // Not cancelable, so Back cannot close it; only hide does.
        dialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void hide(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
