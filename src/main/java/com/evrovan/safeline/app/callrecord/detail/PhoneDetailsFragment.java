/*
 * Shows a phone number with call and SMS buttons; the host sets phoneNumber before adding the
 * fragment and calls showNumber once the contact name is known.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.safeline.R;

/**
 * 详情面板：号码（和联系人名称），拨号和短信按钮。
 */
public class PhoneDetailsFragment extends Fragment {

    /**
     * Must be set by the host before onCreateView; this class only reads it.
     */
    String phoneNumber;
    private TextView numberText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sfl_phone_details_fragment, container, false);
        numberText = (TextView) view.findViewById(R.id.sfl_phone_details_number);
        numberText.setText(phoneNumber);
        view.findViewById(R.id.sfl_phone_details_call).setOnClickListener(new PhoneDetailsCallClickListener(this));
        view.findViewById(R.id.sfl_phone_details_sms).setOnClickListener(new PhoneDetailsOtherClickListener(this));
        return view;
    }

    void showNumber(String name) {
        // numberText is null until onCreateView runs, so a name passed in before then is dropped.
        if (numberText != null) {
            // With name Office and number 123 the text becomes "Office  123" with two spaces; an
            // empty or null name shows the number alone.
            numberText.setText(TextUtils.isEmpty(name) ? phoneNumber : name + "  " + phoneNumber);
        }
    }
}
