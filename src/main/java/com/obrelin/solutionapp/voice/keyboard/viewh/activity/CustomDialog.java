/*
 * One holder exists at a time, for the activity that asked last, and it keeps the last dialog it
 * built so a later dismiss can close it. Asking from another activity replaces the holder, and
 * dismiss on the new holder then cannot reach a dialog built by the old one.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Holds the one dialog an activity shows from a custom view. getInstance returns the same object
 * for the same activity as long as no other activity asked in between.
 */
public final class CustomDialog {
    private static CustomDialog instance;
    private final Activity activity;
    private Dialog dialog;

    private CustomDialog(Activity activity) {
        this.activity = activity;
    }

    public static CustomDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new CustomDialog(activity);
        }
        return instance;
    }

    /**
     * Builds a dialog without a title that shows view, and keeps it for dismiss. The caller shows
     * it.
     */
    public Dialog attach(View view, boolean cancelable) {
        // Each call replaces the kept dialog, so a dialog built earlier and still showing is no
        // longer reached by dismiss.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
