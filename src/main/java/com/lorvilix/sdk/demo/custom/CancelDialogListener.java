/*
 * Negative button of the confirmation dialog: it cancels the dialog without calling executeNext,
 * so the ad click goes no further.
 */
package com.lorvilix.sdk.demo.custom;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;

    CancelDialogListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
