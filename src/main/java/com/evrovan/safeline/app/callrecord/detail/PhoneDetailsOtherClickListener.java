/*
 * Click listener that starts an SMS to the fragment's phone number through IntentUtils, using the
 * fragment's current host activity as context.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.View;

import com.evrovan.safeline.app.util.IntentUtils;

class PhoneDetailsOtherClickListener implements View.OnClickListener {
    final PhoneDetailsFragment fragment;

    PhoneDetailsOtherClickListener(PhoneDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.sendSms(fragment.getActivity(), fragment.phoneNumber);
    }
}
