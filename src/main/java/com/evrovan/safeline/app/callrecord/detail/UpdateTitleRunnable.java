/*
 * Runnable that sets the title text and, depending on the visible flag, shows or removes the title
 * icon. It limits the text width so the text leaves room for the icon.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.View;

class UpdateTitleRunnable implements Runnable {
    final RecordDetailActivity activity;

    final boolean visible;
    final String text;

    UpdateTitleRunnable(RecordDetailActivity activity, boolean visible, String text) {
        this.activity = activity;
        this.visible = visible;
        this.text = text;
    }

    @Override
    public void run() {
        final int layoutWidth = activity.titleLayout.getWidth();
        final int iconWidth = activity.titleIcon.getWidth();

        if (visible) {
            // The icon width plus a 10 px gap is reserved, so a 300 px layout with a 40 px icon
            // lets the text span 250 px.
            activity.titleText.setMaxWidth(layoutWidth - iconWidth - 10);
            activity.titleIcon.setVisibility(View.VISIBLE);
        } else {
            activity.titleText.setMaxWidth(layoutWidth);
            activity.titleIcon.setVisibility(View.GONE);
        }

        activity.titleText.setText(text);
    }
}
