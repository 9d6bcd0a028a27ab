/*
 * Lists the call-log entries of one number, with a state view that shows loading or empty over the
 * list. onCreateView builds the adapter without a cursor and starts the first load; reload submits
 * a PhoneRecordLoadTask built with this fragment, and queryCallRecords supplies the rows for one
 * number.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.callrecord.detail.adaptor.RecordListAdapter;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.widget.LoadingEmptyTipView;

/**
 * 该号码的通话记录列表。
 */
public class PhoneRecordFragment extends Fragment {

    String phoneNumber;
    LoadingEmptyTipView stateView;
    RecordListAdapter adapter;
    boolean connected;
    /**
     * Set by the host activity before the fragment is added.
     */
    RecordActionCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sfl_phone_record_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.sfl_phone_record_list);
        stateView = (LoadingEmptyTipView) view.findViewById(R.id.sfl_phone_record_state);
        stateView.setVgContentView(list);
        // Starts without a cursor, so the list stays empty until a load supplies data.
        adapter = new RecordListAdapter(getActivity(), null, phoneNumber);
        list.setAdapter(adapter);
        reload();
        return view;
    }

    void reload() {
        // stateView exists only after onCreateView, so a reload requested earlier does nothing;
        // onCreateView starts the first load itself.
        if (stateView != null) {
            stateView.showLoading();
            TaskExecutor.getInstance().submit(new PhoneRecordLoadTask(this));
        }
    }

    /**
     * This number's calls, newest first.
     */
    Cursor queryCallRecords(String number) {
        // Matches the number exactly as stored, so the same number written another way, for
        // example with a country prefix, is not found. Needs the fragment attached, since
        // getActivity() supplies the resolver.
        return getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE,
                        CallLog.Calls.DURATION },
                CallLog.Calls.NUMBER + "=?", new String[] { number }, CallLog.Calls.DEFAULT_SORT_ORDER);
    }
}
