/*
 * Click handler that dismisses the manual update dialog without setting its confirm flag.
 */
package com.evrovan.safeline.app.appupdate;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ManualUpdateDialog dialog;
    CancelClickListener(ManualUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
