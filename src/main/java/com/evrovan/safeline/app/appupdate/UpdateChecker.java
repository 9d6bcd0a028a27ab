/*
 * Asks the update server whether a newer app build is recommended and records the answer with
 * AppUpdateManager. checkUpdate builds the request URL from the key-value store, fetches the
 * response text, sets the update status from it and then saves the raw response. handleResponse
 * reads the cached update info before saveUpdateInfo runs, so the comparison is against the
 * previous response.
 */
package com.evrovan.safeline.app.appupdate;

import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.http.HttpRequester;
import com.evrovan.safeline.framework.network.KeyValueStore;
import com.evrovan.safeline.framework.network.UrlBuilder;

import java.io.IOException;

import org.json.JSONException;

public class UpdateChecker {

    private KeyValueStore requester;

    private UpdateType updateConfig;

    public UpdateChecker(KeyValueStore requester, UpdateType updateConfig) {
        this.requester = requester;
        this.updateConfig = updateConfig;
    }

    public String checkUpdate() {

        UrlBuilder builder = new UrlBuilder(requester);
        // The type parameter is sent only when the configured description is non-empty.
        if (!TextUtils.isEmpty(updateConfig.getDescription())) {
            builder.addParam("type", updateConfig.getDescription());
        }

        HttpRequester httpRequester = AppContextHolder.getAppContext()
                .getService(HttpRequester.class);
        String response = null;
        try {
            response = httpRequester.getTextDefault(builder.build());
        } catch (IOException e) {
            e.printStackTrace();
        }

        handleResponse(response);
        // save update response
        AppUpdateManager.getInstance().saveUpdateInfo(response);
        return response;
    }

    private void handleResponse(String content) {
        boolean updateOK = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                UpdateInfo info = new UpdateInfo(content);
                if (info.isRecommended()) {
                    UpdateInfo cachedInfo = AppUpdateManager.getInstance().getCachedUpdateInfo();
                    // The status is true only for a recommended update whose version differs from
                    // a cached recommended one; versions are trimmed and compared ignoring case,
                    // so "2.1 " against "2.1" gives false. Unparseable or empty responses also
                    // give false.
                    if (cachedInfo == null ||
                            !cachedInfo.isRecommended() ||
                            !info.getCurrentVersion().trim().equalsIgnoreCase(
                                    cachedInfo.getCurrentVersion().trim())) {
                        updateOK = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AppUpdateManager.getInstance().setUpdateStatus(updateOK);

    }
}
