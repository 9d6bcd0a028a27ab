/*
 * Click listener that opens the dialer for the fragment's phone number through IntentUtils, using
 * the fragment's current host activity as context.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.View;

import com.evrovan.safeline.app.util.IntentUtils;

class PhoneDetailsCallClickListener implements View.OnClickListener {
    final PhoneDetailsFragment fragment;

    PhoneDetailsCallClickListener(PhoneDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.dial(fragment.getActivity(), fragment.phoneNumber);
    }
}
