/*
 * Positive button of the confirmation dialog: it closes the dialog, then calls executeNext on the
 * holder captured when that dialog was built, so each dialog acts on its own click.
 */
package com.lorvilix.sdk.demo.custom;

import android.content.DialogInterface;

import com.fw.tzthree.core.CustomRelativelayout;

class ExecuteNextDialogListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;
    private final CustomRelativelayout.Holder holder;

    ExecuteNextDialogListener(CustomActivity activity, CustomRelativelayout.Holder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        holder.executeNext();
    }
}
