package com.example.localapponline.utils;

import android.app.ProgressDialog;
import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Shows a modal, indeterminate loading dialog and returns it so the caller can dismiss it.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
