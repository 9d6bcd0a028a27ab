/*
 * Background task that sends feedback text and then reports the outcome on the activity.
 * doInBackground builds the form from activity.buildParams, posts it to the address of the feed
 * endpoint and turns the reply into a Boolean. onComplete, which runs afterwards, closes the wait
 * dialog and shows a success or error toast.
 */
package com.evrovan.safeline.app.setting;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.startup.EndpointRegistry;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.core.util.codec.HttpRequestOptions;
import com.evrovan.safeline.framework.network.UrlBuilder;
import com.evrovan.safeline.http.HttpRequester;

import org.json.JSONObject;

import java.util.Map;

/**
 * Posts the feedback form to the feed endpoint; "status":"ok" in the reply means it was received.
 */
class FeedbackSendTask extends AsyncTask {

    final SettingFeedbackActivity activity;
    final String content;

    FeedbackSendTask(SettingFeedbackActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected Object doInBackground() {
        EndpointRegistry endpoints = EndpointRegistry.getInstance();
        HttpRequester requester = AppContextHolder.getAppContext().getService(HttpRequester.class);
        try {
            JSONObject reply = requester.postFormJsonDefault(
                    new UrlBuilder(endpoints.getEndpoint(endpoints.feedId).getAddress()).build(),
                    (Map<String, String>) activity.buildParams(content), new HttpRequestOptions());
            // A reply of {"status":"fail"}, a null reply, or a reply with no status field all give
            // false; any exception also ends in false below.
            return reply != null && "ok".equals(reply.optString("status"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onComplete(Object value, Throwable e, boolean cancelled) {
        activity.dismissWaitDialog();
        // Boolean.TRUE.equals also copes with a null value, so a cancelled or failed task never
        // reaches the success branch.
        if (Boolean.TRUE.equals(value)) {
            activity.showShortToast(activity.getString(R.string.sfl_setting_feedback_send_suc));
            activity.clearInput();
        } else if (!cancelled) {
            activity.showLongToast(activity.getString(R.string.sfl_setting_feedback_send_err));
        }
    }
}
