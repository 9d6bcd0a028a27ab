package com.evrovan.safeline.app.widget.dialogs;

/**
 * Marker interface with no methods; implementing it adds no behaviour.
 */
public interface SledogDialogCallback {
}
