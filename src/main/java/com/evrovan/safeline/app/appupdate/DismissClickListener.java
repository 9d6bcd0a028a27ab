/*
 * Click handler that only dismisses the manual update dialog, leaving its confirm flag as it was.
 */
package com.evrovan.safeline.app.appupdate;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ManualUpdateDialog dialog;
    DismissClickListener(ManualUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
