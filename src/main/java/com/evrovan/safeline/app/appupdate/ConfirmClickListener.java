package com.evrovan.safeline.app.appupdate;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ManualUpdateDialog dialog;
    ConfirmClickListener(ManualUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is set first, so it is already true when dismiss runs.
        dialog.okClicked = true;
        dialog.dismiss();
    }
}
