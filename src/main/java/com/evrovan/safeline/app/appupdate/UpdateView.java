/*
 * Screen actions an update flow drives: update dialog, messages, and download start.
 */
package com.evrovan.safeline.app.appupdate;

public interface UpdateView {

    public void showUpdateDialog();
    public void showMessage(String noUpdate);
    public void hideDialog();
    public void onDownloadStart();
}
